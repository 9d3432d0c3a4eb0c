// Stand-in for EMI's runtime: loads the plug-ins, keeps what they register and builds recipe pages.
package dev.emi.emi.runtime;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.EmiRecipeDecorator;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.crafting.RecipeManager;

public final class EmiRuntime implements EmiRegistry {
    private final RecipeManager recipeManager;
    private final List<EmiRecipeDecorator> decorators = new ArrayList<>();
    private final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    private final List<EmiRecipe> recipes = new ArrayList<>();

    private EmiRuntime(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    /** Calls each plug-in's register, in order, with a fresh registry over the given recipes. */
    public static EmiRuntime load(List<EmiPlugin> plugins, RecipeManager recipeManager) {
        EmiRuntime runtime = new EmiRuntime(recipeManager);
        for (EmiPlugin plugin : plugins) {
            plugin.register(runtime);
        }
        return runtime;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /** The categories are known from their recipes here. */
    @Override
    public void addCategory(EmiRecipeCategory category) {
    }

    @Override
    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    @Override
    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }

    @Override
    public void addRecipeDecorator(EmiRecipeDecorator decorator) {
        decorators.add(decorator);
    }

    /** The workstations of one category (empty when it has none). */
    public List<EmiIngredient> workstations(EmiRecipeCategory category) {
        return workstations.getOrDefault(category, List.of());
    }

    public List<EmiRecipe> recipes() {
        return recipes;
    }

    /** The recipe's page: its own widgets, then every decorator's, on a holder of the recipe's display size. */
    public List<Widget> build(EmiRecipe recipe) {
        List<Widget> widgets = new ArrayList<>();
        WidgetHolder holder = new WidgetHolder() {
            @Override
            public int getWidth() {
                return recipe.getDisplayWidth();
            }

            @Override
            public int getHeight() {
                return recipe.getDisplayHeight();
            }

            @Override
            public <T extends Widget> T add(T widget) {
                widgets.add(widget);
                return widget;
            }
        };
        recipe.addWidgets(holder);
        for (EmiRecipeDecorator decorator : decorators) {
            decorator.decorateRecipe(recipe, holder);
        }
        return widgets;
    }

    /** The built page, one line per widget (a drawable is followed by the lines it draws, indented). */
    public List<String> widgets(EmiRecipe recipe) {
        return build(recipe).stream().flatMap(w -> w.describe().stream()).toList();
    }
}
