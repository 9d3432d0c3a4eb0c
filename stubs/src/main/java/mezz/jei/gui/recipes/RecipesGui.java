// Stand-in for JEI's RecipesGui: the recipe screen, showing one category's recipes stacked from the top, centred.
package mezz.jei.gui.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class RecipesGui extends Screen {
    /** Top of the first layout and the gap between layouts, in GUI pixels. */
    private static final int TOP = 20;
    private static final int GAP = 4;

    private final List<JeiRuntime.Layout<?>> layouts = new ArrayList<>();

    public <T> RecipesGui(JeiRuntime runtime, IRecipeCategory<T> category) {
        super(category.getTitle());
        int left = (Minecraft.m_91087_().m_91268_().m_85445_() - category.getWidth()) / 2;
        int top = TOP;
        // Every recipe of the category goes into one column, each one category height plus GAP
        // below the last, with no paging; JEI's recipe screen shows one page at a time.
        for (T recipe : runtime.getRecipes(category.getRecipeType())) {
            JeiRuntime.Layout<T> layout = runtime.createLayout(category, recipe);
            layout.setPosition(left, top);
            layouts.add(layout);
            top += category.getHeight() + GAP;
        }
    }

    /** The shown layouts, in order; getRect() tells where each is. */
    public List<JeiRuntime.Layout<?>> getRecipeLayouts() {
        return layouts;
    }

    /** The layout at a point in GUI coordinates, wrapped like JEI's layout-with-buttons. */
    public Optional<?> getRecipeLayoutUnderMouse(double mouseX, double mouseY) {
        return layouts.stream()
                .filter(l -> l.getRect().m_110087_((int) Math.floor(mouseX), (int) Math.floor(mouseY)))
                .findFirst()
                .map(LayoutWithButtons::new);
    }

    /** Not public: callers reach getRecipeLayout by reflection. */
    static final class LayoutWithButtons {
        private final IRecipeLayoutDrawable<?> layout;

        LayoutWithButtons(IRecipeLayoutDrawable<?> layout) {
            this.layout = layout;
        }

        public IRecipeLayoutDrawable<?> getRecipeLayout() {
            return layout;
        }
    }
}
