// Stand-in for JEI's IRecipeSlotView: a laid-out slot's role and stacks.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeSlotView {
    RecipeIngredientRole getRole();
}
