// Stand-in for GregTech CEu's GTEmiRecipe: a GT recipe's page, inputs on the left and outputs on the right.
package com.gregtechceu.gtceu.integration.emi;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.lowdragmc.lowdraglib.utils.Size;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GTEmiRecipe implements EmiRecipe {
    private final EmiRecipeCategory category;
    private final GTRecipe recipe;
    private final List<EmiStack> inputs;
    private final List<EmiStack> outputs;
    private final Size size;

    public GTEmiRecipe(EmiRecipeCategory category, GTRecipe recipe) {
        this.category = category;
        this.recipe = recipe;
        this.inputs = recipe.inputs.stream().map(EmiStack::of).toList();
        this.outputs = recipe.outputs.stream().map(EmiStack::of).toList();
        this.size = recipe.m_6671_().getRecipeUI().getJEISize();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return category;
    }

    @Override
    public ResourceLocation getId() {
        return recipe.id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return List.copyOf(inputs);
    }

    @Override
    public List<EmiStack> getOutputs() {
        return outputs;
    }

    @Override
    public int getDisplayWidth() {
        return size.width;
    }

    @Override
    public int getDisplayHeight() {
        return size.height;
    }

    /** Input slots in a row from x 0, output slots in a row ending at the right edge, all at y 0. */
    @Override
    public void addWidgets(WidgetHolder widgets) {
        // A plain row of slots in this stub, where GregTech CEu builds the page from the recipe
        // type's own UI widgets.
        for (int i = 0; i < inputs.size(); i++) {
            widgets.addSlot(inputs.get(i), i * 18, 0);
        }
        for (int i = 0; i < outputs.size(); i++) {
            widgets.addSlot(outputs.get(i), size.width - (outputs.size() - i) * 18, 0);
        }
    }

    @Override
    public GTRecipe getBackingRecipe() {
        return recipe;
    }
}
