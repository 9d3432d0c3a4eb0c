// Stand-in for Minecraft's ClientLevel: the loaded world, here only its recipes.
package net.minecraft.client.multiplayer;

import net.minecraft.world.item.crafting.RecipeManager;

public class ClientLevel {
    private final RecipeManager recipes;

    public ClientLevel(RecipeManager recipes) {
        this.recipes = recipes;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return recipes;
    }
}
