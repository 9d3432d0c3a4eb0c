// Stand-in for GregTech CEu's GTRecipeType: a machine's recipe type and its recipe view.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public class GTRecipeType implements RecipeType<GTRecipe> {
    public final ResourceLocation registryName;
    private final GTRecipeTypeUI recipeUI;

    public GTRecipeType(ResourceLocation registryName, GTRecipeTypeUI recipeUI) {
        this.registryName = registryName;
        this.recipeUI = recipeUI;
    }

    public GTRecipeTypeUI getRecipeUI() {
        return recipeUI;
    }

    @Override
    public String toString() {
        return registryName.toString();
    }
}
