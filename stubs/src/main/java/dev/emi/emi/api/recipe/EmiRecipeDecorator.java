// Stand-in for EMI's EmiRecipeDecorator: adds widgets to every recipe page after the recipe's own.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.widget.WidgetHolder;

public interface EmiRecipeDecorator {
    void decorateRecipe(EmiRecipe recipe, WidgetHolder widgets);
}
