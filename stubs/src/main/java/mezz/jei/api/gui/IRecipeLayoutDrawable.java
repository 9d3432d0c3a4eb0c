// Stand-in for JEI's IRecipeLayoutDrawable.
package mezz.jei.api.gui;

import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.renderer.Rect2i;

public interface IRecipeLayoutDrawable<R> {
    /** Where the layout is on screen. */
    Rect2i getRect();

    /** The slot at a point relative to the layout. */
    Optional<IRecipeSlotDrawable> getRecipeSlotUnderMouse(double mouseX, double mouseY);

    R getRecipe();

    /** Raw, so a caller holding an IRecipeLayoutDrawable<?> can pass its recipe back to the category. */
    @SuppressWarnings("rawtypes")
    IRecipeCategory getRecipeCategory();
}
