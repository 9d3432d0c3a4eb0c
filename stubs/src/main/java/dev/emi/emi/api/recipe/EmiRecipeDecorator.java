// Stand-in for EMI's EmiRecipeDecorator.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.widget.WidgetHolder;

public interface EmiRecipeDecorator {
    void decorateRecipe(EmiRecipe recipe, WidgetHolder widgets);
}
