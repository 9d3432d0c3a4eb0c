package com.lanrano.mixin;

import com.lanrano.CoilInfo;

import net.minecraftforge.fml.loading.LoadingModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI")
public class CoilRecipeSizeMixin {

    // Grows the recipe view height: 20 with EMI present, 42 without it.
    @ModifyArg(
            method = "getJEISize",
            at = @At(value = "INVOKE", target = "Lcom/lowdragmc/lowdraglib/utils/Size;<init>(II)V"),
            index = 1)
    private int lanrano$growHeight(int height) {
        int extra = CoilInfo.EXTRA_HEIGHT;
        try {
            // With no EMI mod file found, the view grows by 42 instead of 20.
            if (LoadingModList.get().getModFileById("emi") == null) {
                extra = CoilInfo.JEI_EXTRA_HEIGHT;
            }
        } catch (Throwable ignored) {
            extra = CoilInfo.EXTRA_HEIGHT; // safe default if the probe fails for any reason
        }
        // A base height of 60 becomes 80 with EMI, or 102 without it.
        return height + extra;
    }
}
