// Stand-in for GregTech CEu's ICoilType: a heating coil's temperature, level and tier.
package com.gregtechceu.gtceu.api.block;

public interface ICoilType {
    int getCoilTemperature();

    int getLevel();

    int getTier();
}
