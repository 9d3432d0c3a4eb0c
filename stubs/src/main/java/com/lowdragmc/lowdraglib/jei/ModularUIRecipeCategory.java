// Stand-in for LDLib's ModularUIRecipeCategory: a JEI category of a given size whose recipe widgets become slots.
package com.lowdragmc.lowdraglib.jei;

import java.util.List;

import com.lowdragmc.lowdraglib.utils.Size;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.world.item.ItemStack;

public abstract class ModularUIRecipeCategory<T> implements IRecipeCategory<T> {
    private final Size size;

    protected ModularUIRecipeCategory(Size size) {
        this.size = size;
    }

    /** The stacks of the recipe's input widgets. */
    protected abstract List<ItemStack> getInputs(T recipe);

    /** The stacks of the recipe's output widgets. */
    protected abstract List<ItemStack> getOutputs(T recipe);

    /** Inputs in rows of three from the left, outputs in rows of three at the right, 18 pixels apart. */
    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
        List<ItemStack> inputs = getInputs(recipe);
        for (int i = 0; i < inputs.size(); i++) {
            builder.addSlot(RecipeIngredientRole.INPUT, 5 + i % 3 * 18, 5 + i / 3 * 18).addItemStack(inputs.get(i));
        }
        List<ItemStack> outputs = getOutputs(recipe);
        for (int i = 0; i < outputs.size(); i++) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, size.width - 58 + i % 3 * 18, 5 + i / 3 * 18)
                    .addItemStack(outputs.get(i));
        }
    }

    @Override
    public int getWidth() {
        return size.width;
    }

    @Override
    public int getHeight() {
        return size.height;
    }
}
