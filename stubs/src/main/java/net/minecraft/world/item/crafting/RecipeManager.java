// Stand-in for Minecraft's RecipeManager: the recipes of the loaded world.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RecipeManager {
    private final List<Recipe<?>> recipes;

    public RecipeManager(Collection<? extends Recipe<?>> recipes) {
        this.recipes = new ArrayList<>(recipes);
    }

    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() {
        return recipes;
    }
}
