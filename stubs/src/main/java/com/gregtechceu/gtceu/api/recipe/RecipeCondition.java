// Stand-in for GregTech CEu's RecipeCondition: a condition a recipe needs to run.
package com.gregtechceu.gtceu.api.recipe;

public abstract class RecipeCondition {
}
