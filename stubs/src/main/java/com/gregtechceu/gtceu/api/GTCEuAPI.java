// Stand-in for GregTech CEu's GTCEuAPI: the heating coils, each with a supplier of its block.
package com.gregtechceu.gtceu.api;

import com.gregtechceu.gtceu.api.block.ICoilType;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public final class GTCEuAPI {
    public static final Map<ICoilType, Supplier<Block>> HEATING_COILS = new LinkedHashMap<>();

    private GTCEuAPI() {
    }
}
