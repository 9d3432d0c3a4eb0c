package com.lanrano;

import java.lang.reflect.Method;
import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Reads the id of the recipe under the cursor from a JEI recipes screen via reflection.
 * <p>
 * Kept in its own class so that JEI classes are only loaded when it is actually used.
 */
final class JeiRecipeIdLookup {

    private JeiRecipeIdLookup() {
    }

    /**
     * The recipe layout under the cursor, or null. The screen's
     * getRecipeLayoutUnderMouse is not API, so it is called by reflection.
     */
    private static IRecipeLayoutDrawable<?> layoutAt(Screen screen, double mouseX, double mouseY)
            throws ReflectiveOperationException {
        // Only public methods are found. A screen without this method throws
        // NoSuchMethodException, which the public methods pass on to their callers.
        Method underMouse = screen.getClass().getMethod(
                "getRecipeLayoutUnderMouse", double.class, double.class);
        Optional<?> withButtons = (Optional<?>) underMouse.invoke(screen, mouseX, mouseY);
        if (withButtons.isEmpty()) {
            return null;
        }
        Object holder = withButtons.get();
        Method getLayout = holder.getClass().getMethod("getRecipeLayout");
        // The holder class may not be public
        getLayout.setAccessible(true);
        return (IRecipeLayoutDrawable<?>) getLayout.invoke(holder);
    }

    /** The id of the recipe under the cursor, regardless of the hovered slot. */
    static String findAny(Screen screen, double mouseX, double mouseY) throws ReflectiveOperationException {
        IRecipeLayoutDrawable<?> layout = layoutAt(screen, mouseX, mouseY);
        return layout == null ? null : recipeId(layout);
    }

    /** The recipe id only when an output slot is hovered, otherwise null. */
    static String find(Screen screen, double mouseX, double mouseY) throws ReflectiveOperationException {
        IRecipeLayoutDrawable<?> layout = layoutAt(screen, mouseX, mouseY);
        if (layout == null) {
            return null;
        }
        Rect2i rect = layout.getRect();
        // Relative coordinates are tried first; the absolute ones are used only if no slot is
        // found that way.
        Optional<IRecipeSlotDrawable> slot =
                layout.getRecipeSlotUnderMouse(mouseX - rect.m_110085_(), mouseY - rect.m_110086_());
        if (slot.isEmpty()) {
            slot = layout.getRecipeSlotUnderMouse(mouseX, mouseY);
        }
        // Input and other slots give null even though a recipe is under the cursor; findAny
        // ignores the slot.
        if (slot.isEmpty() || slot.get().getRole() != RecipeIngredientRole.OUTPUT) {
            return null;
        }
        return recipeId(layout);
    }

    /**
     * The id from a public "id" field, a vanilla Recipe, or the category's registry name.
     */
    private static String recipeId(IRecipeLayoutDrawable<?> layout) {
        Object recipe = layout.getRecipe();
        if (recipe == null) {
            return null;
        }
        try {
            // Only a public field named id is read; a field holding null falls through to the next
            // source.
            Object id = recipe.getClass().getField("id").get(recipe);
            if (id != null) {
                return id.toString();
            }
        } catch (ReflectiveOperationException ignored) {
            // No such field
        }
        if (recipe instanceof Recipe<?> vanilla) {
            return vanilla.m_6423_().toString();
        }
        // Otherwise ask the category
        ResourceLocation id = layout.getRecipeCategory().getRegistryName(recipe);
        return id == null ? null : id.toString();
    }
}
