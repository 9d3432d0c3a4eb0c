// Stand-in for GregTech CEu's GTRegistries: the recipe type registry.
package com.gregtechceu.gtceu.api.registry;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

public final class GTRegistries {
    /** Not final here, so a test can put a registry of another shape in its place. */
    public static GTRegistry<GTRecipeType> RECIPE_TYPES = new GTRegistry<>();

    private GTRegistries() {
    }
}
