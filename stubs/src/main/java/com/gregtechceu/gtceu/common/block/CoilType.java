// Stand-in for GregTech CEu's coil types: a heating coil's temperature, level and tier.
package com.gregtechceu.gtceu.common.block;

import com.gregtechceu.gtceu.api.block.ICoilType;

public record CoilType(int getCoilTemperature, int getLevel, int getTier) implements ICoilType {
}
