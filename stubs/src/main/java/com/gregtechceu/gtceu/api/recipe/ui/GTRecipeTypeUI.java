// Stand-in for GregTech CEu's GTRecipeTypeUI: the size of a recipe type's view in JEI.
package com.gregtechceu.gtceu.api.recipe.ui;

import com.lowdragmc.lowdraglib.utils.Size;

public class GTRecipeTypeUI {
    private final int width;
    private final int height;

    /** The size of the recipe's widgets, before any mod grows it. */
    public GTRecipeTypeUI(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size getJEISize() {
        return new Size(width, height);
    }
}
