// Stand-in for GregTech CEu's GTRecipeTypeCategory: the JEI tab of one GregTech recipe type.
package com.gregtechceu.gtceu.integration.jei.recipe;

import java.util.List;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.lowdragmc.lowdraglib.jei.ModularUIRecipeCategory;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GTRecipeTypeCategory extends ModularUIRecipeCategory<GTRecipe> {
    public final GTRecipeType gtRecipeType;
    private final RecipeType<GTRecipe> recipeType;
    private final IDrawable background;
    private final IDrawable icon;

    public GTRecipeTypeCategory(IGuiHelper helper, GTRecipeType gtRecipeType) {
        super(gtRecipeType.getRecipeUI().getJEISize());
        this.gtRecipeType = gtRecipeType;
        ResourceLocation id = gtRecipeType.registryName;
        this.recipeType = RecipeType.create(id.m_135827_(), id.m_135815_(), GTRecipe.class);
        this.background = helper.createBlankDrawable(getWidth(), getHeight());
        // A blank icon in this stub, where GregTech CEu draws the recipe type's item.
        this.icon = helper.createBlankDrawable(16, 16);
    }

    @Override
    public RecipeType<GTRecipe> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        // The title is the id as literal text in this stub, where GregTech CEu shows a translated
        // name.
        return Component.m_237113_(gtRecipeType.registryName.toString());
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    protected List<ItemStack> getInputs(GTRecipe recipe) {
        return recipe.inputs;
    }

    @Override
    protected List<ItemStack> getOutputs(GTRecipe recipe) {
        return recipe.outputs;
    }

    @Override
    public ResourceLocation getRegistryName(GTRecipe recipe) {
        return recipe.id;
    }
}
