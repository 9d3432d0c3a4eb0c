// Stand-in for GregTech CEu's GTRecipe: id, item inputs and outputs, data tag and conditions.
package com.gregtechceu.gtceu.api.recipe;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class GTRecipe implements Recipe<Object> {
    public final GTRecipeType recipeType;
    public final ResourceLocation id;
    /**
     * Item lists here; GregTech CEu holds inputs and outputs as contents keyed by recipe
     * capability.
     */
    public final List<ItemStack> inputs;
    public final List<ItemStack> outputs;
    public final CompoundTag data;
    public final List<RecipeCondition> conditions;

    public GTRecipe(GTRecipeType recipeType, ResourceLocation id, List<ItemStack> inputs, List<ItemStack> outputs,
            CompoundTag data, List<RecipeCondition> conditions) {
        this.recipeType = recipeType;
        this.id = id;
        this.inputs = inputs;
        this.outputs = outputs;
        this.data = data;
        this.conditions = conditions;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public GTRecipeType m_6671_() {
        return recipeType;
    }
}
