// Stand-in for JEI's runtime: runs the plug-ins' registration, keeps what they register, lays out and draws recipes.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotTooltipCallback;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.category.extensions.IRecipeCategoryDecorator;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IAdvancedRegistration, IJeiHelpers, IGuiHelper {
    private static final IFocusGroup NO_FOCUS = new IFocusGroup() { };

    private final List<IRecipeCategory<?>> categories = new ArrayList<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new HashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new HashMap<>();
    private final Map<RecipeType<?>, List<IRecipeCategoryDecorator<?>>> decorators = new HashMap<>();

    private JeiRuntime() {
    }

    /** Runs every plug-in's registerCategories, then registerRecipes, registerRecipeCatalysts, registerAdvanced. */
    public static JeiRuntime start(List<IModPlugin> plugins) {
        JeiRuntime jei = new JeiRuntime();
        // Only these four phases run, each over all plug-ins in list order; JEI also calls the
        // plug-ins' other register methods and then onRuntimeAvailable.
        plugins.forEach(p -> p.registerCategories(jei));
        plugins.forEach(p -> p.registerRecipes(jei));
        plugins.forEach(p -> p.registerRecipeCatalysts(jei));
        plugins.forEach(p -> p.registerAdvanced(jei));
        return jei;
    }

    /** The categories in the order they were added. */
    public List<IRecipeCategory<?>> getCategories() {
        return categories;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type, List.of());
    }

    public List<ItemStack> getCatalysts(RecipeType<?> type) {
        return catalysts.getOrDefault(type, List.of());
    }

    /** Lays out one recipe: the category places its slots with no focus. */
    @SuppressWarnings("unchecked")
    public <T> Layout<T> createLayout(IRecipeCategory<T> category, T recipe) {
        Layout<T> layout = new Layout<>(category, recipe, (List<IRecipeCategoryDecorator<T>>) (List<?>)
                decorators.getOrDefault(category.getRecipeType(), List.of()));
        category.setRecipe(layout, recipe, NO_FOCUS);
        return layout;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        categories.addAll(List.of(recipeCategories));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
        }
    }

    @Override
    public <T> void addRecipeCategoryDecorator(RecipeType<T> recipeType, IRecipeCategoryDecorator<T> decorator) {
        decorators.computeIfAbsent(recipeType, t -> new ArrayList<>()).add(decorator);
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createBlankDrawable(int width, int height) {
        return new Drawable(width, height);
    }

    /** Drawables are only measured here, never drawn. */
    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        // Type and ingredient are ignored and only a 16 by 16 size comes back, where JEI's
        // drawable renders the ingredient.
        return new Drawable(16, 16);
    }

    @Override
    public IDrawable getSlotDrawable() {
        return new Drawable(18, 18);
    }

    private record Drawable(int getWidth, int getHeight) implements IDrawable {
    }

    /** One recipe laid out: its slots, and where it is on screen (0,0 until setPosition). */
    public static final class Layout<T> implements IRecipeLayoutBuilder, IRecipeLayoutDrawable<T>, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();
        private final IRecipeCategory<T> category;
        private final T recipe;
        private final List<IRecipeCategoryDecorator<T>> decorators;
        private int x;
        private int y;

        private Layout(IRecipeCategory<T> category, T recipe, List<IRecipeCategoryDecorator<T>> decorators) {
            this.category = category;
            this.recipe = recipe;
            this.decorators = decorators;
        }

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int slotX, int slotY) {
            Slot slot = new Slot(role, slotX, slotY);
            slots.add(slot);
            return slot;
        }

        public void setPosition(int posX, int posY) {
            x = posX;
            y = posY;
        }

        @Override
        public Rect2i getRect() {
            return new Rect2i(x, y, category.getWidth(), category.getHeight());
        }

        @Override
        public Optional<IRecipeSlotDrawable> getRecipeSlotUnderMouse(double mouseX, double mouseY) {
            return slots.stream()
                    .filter(s -> s.getRect().m_110087_((int) Math.floor(mouseX), (int) Math.floor(mouseY)))
                    .<IRecipeSlotDrawable>map(s -> s)
                    .findFirst();
        }

        @Override
        public T getRecipe() {
            return recipe;
        }

        @Override
        public IRecipeCategory<T> getRecipeCategory() {
            return category;
        }

        /** Draws into a fresh GuiGraphics, mouse relative to the layout: slot stacks, category, decorators. */
        public List<String> draw(double mouseX, double mouseY) {
            GuiGraphics g = new GuiGraphics();
            for (Slot slot : slots) {
                if (!slot.stacks.isEmpty()) {
                    // Only the first stack is drawn; JEI cycles through a slot's stacks over time.
                    g.m_280480_(slot.stacks.get(0), slot.x, slot.y);
                }
            }
            category.draw(recipe, this, g, mouseX, mouseY);
            decorators.forEach(d -> d.draw(recipe, category, this, g, mouseX, mouseY));
            return g.lines();
        }

        /** The tooltip at a point relative to the layout: the hovered slot's, else the category's and decorators'. */
        public List<Component> getTooltip(double mouseX, double mouseY) {
            List<Component> lines = new ArrayList<>();
            Optional<IRecipeSlotDrawable> hovered = getRecipeSlotUnderMouse(mouseX, mouseY);
            if (hovered.isPresent()) {
                Slot slot = (Slot) hovered.get();
                if (!slot.stacks.isEmpty()) {
                    // The tooltip starts with the first stack's hover name alone; JEI shows that
                    // ingredient's full tooltip.
                    lines.add(slot.stacks.get(0).m_41786_());
                }
                slot.tooltips.forEach(c -> c.onTooltip(slot, lines));
                slot.richTooltips.forEach(c -> c.onRichTooltip(slot, lines::add));
            } else {
                lines.addAll(category.getTooltipStrings(recipe, this, mouseX, mouseY));
                decorators.forEach(d -> d.decorateTooltips(lines::add, recipe, category, this, mouseX, mouseY));
            }
            return lines;
        }
    }

    /** One slot as the category built it; x and y are relative to the layout. */
    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotDrawable {
        public final RecipeIngredientRole role;
        public final int x;
        public final int y;
        public final List<ItemStack> stacks = new ArrayList<>();
        public final List<IRecipeSlotTooltipCallback> tooltips = new ArrayList<>();
        public final List<IRecipeSlotRichTooltipCallback> richTooltips = new ArrayList<>();

        private Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder setBackground(IDrawable drawable, int xOffset, int yOffset) {
            // The drawable and offsets are dropped, so nothing here stands for the background JEI
            // draws behind the slot.
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> list) {
            stacks.addAll(list);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            return addItemStacks(List.of(ingredient.m_43908_()));
        }

        @Override
        public IRecipeSlotBuilder addTooltipCallback(IRecipeSlotTooltipCallback callback) {
            tooltips.add(callback);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback callback) {
            richTooltips.add(callback);
            return this;
        }

        @Override
        public RecipeIngredientRole getRole() {
            return role;
        }

        @Override
        public Rect2i getRect() {
            return new Rect2i(x, y, 16, 16);
        }
    }
}
