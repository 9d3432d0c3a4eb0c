// Stand-in for GregTech CEu's GTJEIPlugin: one JEI tab per recipe type, filled from the loaded world's recipes.
package com.gregtechceu.gtceu.integration.jei;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.integration.jei.recipe.GTRecipeTypeCategory;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

@JeiPlugin
public class GTJEIPlugin implements IModPlugin {
    private final List<GTRecipeTypeCategory> categories = new ArrayList<>();

    @Override
    public ResourceLocation getPluginUid() {
        return new ResourceLocation("gtceu", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        categories.clear();
        for (GTRecipeType type : GTRegistries.RECIPE_TYPES.values()) {
            GTRecipeTypeCategory category =
                    new GTRecipeTypeCategory(registration.getJeiHelpers().getGuiHelper(), type);
            categories.add(category);
            registration.addRecipeCategories(category);
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        for (GTRecipeTypeCategory category : categories) {
            List<GTRecipe> recipes = new ArrayList<>();
            for (Recipe<?> recipe : mc.f_91073_.m_7465_().m_44051_()) {
                if (recipe instanceof GTRecipe gt && gt.m_6671_() == category.gtRecipeType) {
                    recipes.add(gt);
                }
            }
            registration.addRecipes(category.getRecipeType(), recipes);
        }
    }
}
