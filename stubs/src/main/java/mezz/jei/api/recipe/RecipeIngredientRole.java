// Stand-in for JEI's RecipeIngredientRole: what a slot is in its recipe.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, RENDER_ONLY
}
