// Stand-in for GregTech CEu's GTEMIPlugin: one EMI category per recipe type, one page per GT recipe.
package com.gregtechceu.gtceu.integration.emi;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.registry.GTRegistries;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

@EmiEntrypoint
public class GTEMIPlugin implements EmiPlugin {
    @Override
    public void register(EmiRegistry registry) {
        for (GTRecipeType type : GTRegistries.RECIPE_TYPES.values()) {
            // The stand-in has no machine items, so the tab icon is an empty stack.
            EmiRecipeCategory category = new EmiRecipeCategory(type.registryName, EmiStack.of(ItemStack.f_41583_));
            registry.addCategory(category);
            for (Recipe<?> recipe : registry.getRecipeManager().m_44051_()) {
                if (recipe instanceof GTRecipe gtRecipe && gtRecipe.m_6671_() == type) {
                    registry.addRecipe(new GTEmiRecipe(category, gtRecipe));
                }
            }
        }
    }
}
