// Stand-in for JEI's IRecipeSlotDrawable.
package mezz.jei.api.gui.ingredient;

import net.minecraft.client.renderer.Rect2i;

public interface IRecipeSlotDrawable extends IRecipeSlotView {
    /** The 16 by 16 item area, relative to the layout. */
    Rect2i getRect();
}
