/*
 * Adds a JEI plugin with two independent jobs. When the config allows it and EMI is not loaded, it
 * registers a Blood Magic meteor tab and a ritual tab. It fills them with recipes from MeteorData
 * and RitualData and adds their catalysts. Each tab has its own gate, which every registration
 * callback checks again, so a tab's category, recipes and catalyst appear or vanish together.
 * Separately, registerAdvanced attaches a Decorator to each GregTech recipe type it can find or
 * that the config lists. Each Decorator caches the card size from its last draw or tooltip call
 * and draws a coil or research icon, an arrow and text, with a hover tooltip.
 */
package com.lanrano;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.category.extensions.IRecipeCategoryDecorator;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * JEI integration. Adds coil/temperature decorators to GregTech recipe types
 * and, when EMI is not loaded, the Blood Magic meteor and ritual tabs with
 * their ritual stones as catalysts.
 */
@JeiPlugin
public class CoilJeiPlugin implements IModPlugin {

    /**
     * Returned from getPluginUid as this plugin's identity in JEI.
     */
    private static final ResourceLocation UID = new ResourceLocation("lanrano", "jei");

    /**
     * One constant is shared by the category, the recipe list and the catalyst, so all three bind
     * to the same uid, lanrano:blood_magic_meteor.
     */
    private static final RecipeType<MeteorData.Meteor> METEOR_TYPE =
            RecipeType.create("lanrano", "blood_magic_meteor", MeteorData.Meteor.class);
    /**
     * Shared in the same way by the ritual category, the ritual recipes and the master stone
     * catalyst.
     */
    private static final RecipeType<RitualData.Ritual> RITUAL_TYPE =
            RecipeType.create("lanrano", "blood_magic_rituals", RitualData.Ritual.class);

    /** The ritual tab and its catalyst are only present if enabled and EMI is not loaded. */
    private static boolean ritualTabActive() {
        CoilConfig config = CoilConfig.get();
        // All three conditions must hold. For example, ritualTab and jeiEnabled both true with EMI
        // loaded gives false, so no category, recipes or catalyst. Unlike registerAdvanced,
        // config.enabled is not checked here.
        return config.ritualTab && config.jeiEnabled && !ModList.get().isLoaded("emi");
    }

    /** The meteor tab and its catalyst are only present if enabled and EMI is not loaded. */
    private static boolean meteorTabActive() {
        CoilConfig config = CoilConfig.get();
        // Same gate as ritualTabActive, but keyed on the meteorTab flag.
        return config.meteorTab && config.jeiEnabled && !ModList.get().isLoaded("emi");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        if (meteorTabActive()) {
            // The GUI helper is passed in so the category can build its blank background and item
            // icon once, at construction.
            registration.addRecipeCategories(new MeteorCategory(registration.getJeiHelpers().getGuiHelper()));
        }
        if (ritualTabActive()) {
            registration.addRecipeCategories(new RitualCategory(registration.getJeiHelpers().getGuiHelper()));
        }
    }

    /** Rituals come from RitualData, meteors from the recipe manager of the loaded world. */
    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Rituals are handled before the meteor gate, so the early returns below for a disabled
        // meteor tab or a missing world cannot drop them.
        if (ritualTabActive()) {
            List<RitualData.Ritual> rituals = RitualData.load();
            // An empty list adds nothing; the registered tab then simply has no entries.
            if (!rituals.isEmpty()) {
                registration.addRecipes(RITUAL_TYPE, rituals);
            }
        }
        if (!meteorTabActive()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return; // No world loaded - no recipes to read
        }
        // Meteors are read from the loaded world's data. With no world at this point, the meteor
        // category is still registered but stays empty.
        List<MeteorData.Meteor> meteors = MeteorData.load(mc.f_91073_.m_7465_());
        if (!meteors.isEmpty()) {
            registration.addRecipes(METEOR_TYPE, meteors);
        }
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The master ritual stone may be missing, so it is only registered when present
        if (ritualTabActive() && !RitualLayout.masterStone().m_41619_()) {
            registration.addRecipeCatalyst(RitualLayout.masterStone(), RITUAL_TYPE);
        }
        if (meteorTabActive()) {
            // Unlike the master stone, the activation crystal is added without an emptiness check.
            // It also serves as the ritual tab's fallback icon.
            registration.addRecipeCatalyst(MeteorData.activationCrystal(), METEOR_TYPE);
        }
    }

    /** Tab listing the Blood Magic rituals. */
    private static final class RitualCategory implements IRecipeCategory<RitualData.Ritual> {

        /**
         * Kept for setRecipe, which asks it for the slot frame drawable of each slot.
         */
        private final IGuiHelper helper;
        private final IDrawable background;
        private final IDrawable icon;

        private RitualCategory(IGuiHelper helper) {
            this.helper = helper;
            // Blank, so all visible content comes from RitualLayout.paint in draw, over an area of
            // RitualLayout.WIDTH by RitualLayout.HEIGHT.
            this.background = helper.createBlankDrawable(RitualLayout.WIDTH, RitualLayout.HEIGHT);
            ItemStack iconStack = RitualLayout.masterStone();
            // Falls back to the meteor activation crystal under the same check that gates the master
            // stone catalyst.
            this.icon = helper.createDrawableIngredient(
                    VanillaTypes.ITEM_STACK, iconStack.m_41619_() ? MeteorData.activationCrystal() : iconStack);
        }

        @Override
        public RecipeType<RitualData.Ritual> getRecipeType() {
            return RITUAL_TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("lanrano.ritual.title");
        }

        @Override
        public IDrawable getBackground() {
            return background;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, RitualData.Ritual recipe, IFocusGroup focuses) {
            // Slots run left to right in one row. The stack at index n sits at SLOT_X + n * SLOT,
            // so the spacing and the number of stacks come from RitualLayout.
            int x = RitualLayout.SLOT_X;
            for (ItemStack stack : RitualLayout.slotStacks(recipe)) {
                // The item is placed one pixel in and the frame one pixel back out. The frame's
                // corner therefore lands on the layout coordinate, with the item inside it.
                builder.addSlot(RecipeIngredientRole.INPUT, x + 1, RitualLayout.SLOT_Y + 1)
                        .setBackground(helper.getSlotDrawable(), -1, -1)
                        .addItemStack(stack);
                x += RitualLayout.SLOT;
            }
        }

        @Override
        public void draw(RitualData.Ritual recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics,
                double mouseX, double mouseY) {
            // All card drawing is delegated, so slot positions and painted art both follow
            // RitualLayout.
            RitualLayout.paint(guiGraphics, recipe);
        }

        /**
         * mouseY is relative to the card. The 12.0 boundary is a literal here, independent of
         * RitualLayout.SLOT_Y.
         */
        @Override
        public List<Component> getTooltipStrings(RitualData.Ritual recipe, IRecipeSlotsView recipeSlotsView,
                double mouseX, double mouseY) {
            // Above the slot row: ritual info; below: tooltip for the hovered position
            return mouseY < 12.0
                    ? RitualLayout.info(recipe)
                    : RitualLayout.tooltip(recipe, mouseX, mouseY);
        }
    }

    /** Tab listing the Blood Magic meteors. */
    private static final class MeteorCategory implements IRecipeCategory<MeteorData.Meteor> {

        private final IGuiHelper helper;
        private final IDrawable background;
        private final IDrawable icon;

        private MeteorCategory(IGuiHelper helper) {
            this.helper = helper;
            // JEI_HEIGHT, not a generic height, sets the card height, while the width is shared
            // with MeteorLayout.WIDTH.
            this.background = helper.createBlankDrawable(MeteorLayout.WIDTH, MeteorLayout.JEI_HEIGHT);
            this.icon = helper.createDrawableIngredient(VanillaTypes.ITEM_STACK, MeteorData.activationCrystal());
        }

        @Override
        public RecipeType<MeteorData.Meteor> getRecipeType() {
            return METEOR_TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("lanrano.meteor.title");
        }

        @Override
        public IDrawable getBackground() {
            return background;
        }

        @Override
        public IDrawable getIcon() {
            return icon;
        }

        /**
         * Builds one catalyst input slot, then one output slot for each layout cell.
         */
        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, MeteorData.Meteor recipe, IFocusGroup focuses) {
            // Catalyst input slot
            builder.addSlot(RecipeIngredientRole.INPUT, MeteorLayout.SLOT_X + 1, MeteorLayout.SLOT_Y + 1)
                    .setBackground(helper.getSlotDrawable(), -1, -1)
                    .addIngredients(recipe.catalyst());
            // One output slot per layout cell, each with its own tooltip
            for (MeteorLayout.Cell cell : MeteorLayout.cells(recipe)) {
                // The lambda captures its own cell, so hovering any output slot shows the tooltip
                // for that cell's entry only.
                builder.addSlot(RecipeIngredientRole.OUTPUT, cell.x() + 1, cell.y() + 1)
                        .setBackground(helper.getSlotDrawable(), -1, -1)
                        .addIngredients(cell.entry().icon())
                        .addTooltipCallback((view, tooltip) ->
                                tooltip.addAll(MeteorLayout.tooltip(cell.entry())));
            }
        }

        @Override
        public void draw(MeteorData.Meteor recipe, IRecipeSlotsView recipeSlotsView,
                GuiGraphics guiGraphics, double mouseX, double mouseY) {
            // Draws in three layers: the gold ritual title, then the numbered text lines, then
            // free labels. Later layers paint over earlier ones where they overlap.
            Minecraft mc = Minecraft.m_91087_();
            guiGraphics.m_280614_(mc.f_91062_,
                    Component.m_237115_(MeteorData.RITUAL_NAME_KEY)
                            .m_130940_(ChatFormatting.GOLD),
                    MeteorLayout.TEXT_X, MeteorLayout.TITLE_Y, 0xFFFFFF, true);
            List<Component> lines = MeteorLayout.lines(recipe);
            // Lines start at a literal x of 28, not TEXT_X, and are spaced 10 pixels apart. For
            // example, the third line (i = 2) sits at LINES_Y + 20.
            for (int i = 0; i < lines.size(); i++) {
                guiGraphics.m_280614_(mc.f_91062_, lines.get(i), 28, MeteorLayout.LINES_Y + i * 10,
                        0xFFFFFF, true);
            }
            // Extra labels placed by the layout
            for (MeteorLayout.Label label : MeteorLayout.labels(recipe)) {
                // Each label carries its own text and position.
                guiGraphics.m_280614_(mc.f_91062_, label.text(), label.x(), label.y(), 0xFFFFFF, true);
            }
        }
    }

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerAdvanced(IAdvancedRegistration registration) {
        CoilConfig config = CoilConfig.get();
        // Both the master switch and the JEI switch must be on. The tab gates above check only the
        // JEI switch.
        if (!config.enabled || !config.jeiEnabled) {
            return;
        }
        if (ModList.get().isLoaded("emi")) {
            LanraNo.LOGGER.info("[{}] EMI is loaded, skipping JEI decorators", "lanrano");
            return;
        }
        // Reached only on the path that goes on to register decorators. Decorator.draw later
        // queries CoilIndex.allMatching.
        CoilIndex.reset();

        // Diagnostic: log the decorator API methods available at runtime
        for (Method m : IRecipeCategoryDecorator.class.getMethods()) {
            LanraNo.LOGGER.info("[{}] JEI decorator method: {}", "lanrano", m);
        }

        Class<?> recipeClass;
        try {
            // Loaded by name so the code needs no compile-time link to GregTech. The class becomes
            // the recipe class of every decorated RecipeType.
            recipeClass = Class.forName("com.gregtechceu.gtceu.api.recipe.GTRecipe");
        } catch (ClassNotFoundException e) {
            LanraNo.LOGGER.info("[{}] GregTech not present, nothing to decorate in JEI", "lanrano");
            return;
        }

        // Discovered ids come first in discovery order, then config ids are appended. The set
        // drops duplicates, so a config entry naming an already discovered type is registered and
        // counted once.
        Set<ResourceLocation> types = new LinkedHashSet<>(GtRecipeTypes.discover());
        for (String id : config.jeiRecipeTypes) {
            // Ids that come back null are skipped instead of failing the whole registration.
            ResourceLocation rl = ResourceLocation.m_135820_(id);
            if (rl != null) {
                types.add(rl);
            }
        }

        int count = 0;
        for (ResourceLocation id : types) {
            // A raw RecipeType is built from the id's two parts, because the recipe class is only
            // known at runtime. It matches the GregTech category by id and class.
            RecipeType type = RecipeType.create(id.m_135827_(), id.m_135815_(), recipeClass);
            // Each type gets its own Decorator instance, so cached card sizes are never shared
            // between categories.
            registration.addRecipeCategoryDecorator(type, new Decorator(id));
            count++;
        }
        LanraNo.LOGGER.info("[{}] JEI decorators registered for {} GregTech recipe types",
                "lanrano", count);
    }

    /** Decorator for one GregTech recipe type. */
    private static final class Decorator implements IRecipeCategoryDecorator<Object> {

        /**
         * Passed to CoilInfo.resolve so the lookup knows which recipe type the recipe belongs to.
         */
        private final ResourceLocation category;
        /**
         * Zero until the first draw or tooltip call stores the card size; tooltipFor treats a
         * non-positive height as unknown.
         */
        private int cardHeight;
        private int cardWidth;

        private Decorator(ResourceLocation category) {
            this.category = category;
        }

        private CoilInfo.Result resolve(Object recipe) {
            // Resolved anew on each call with the current config. A null result means the recipe
            // gets no decoration.
            return CoilInfo.resolve(CoilConfig.get(), category, recipe);
        }

        @Override
        public void draw(Object recipe, IRecipeCategory<Object> recipeCategory,
                IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
            CoilConfig config = CoilConfig.get();
            CoilInfo.Result info = resolve(recipe);
            if (info == null) {
                return; // Nothing to show for this recipe
            }
            // Stored on every draw so tooltipFor can rebuild the same layout later.
            cardHeight = recipeCategory.getHeight();
            cardWidth = recipeCategory.getWidth();
            CoilInfo.Layout layout = CoilInfo.layout(config, cardWidth, cardHeight);

            Minecraft mc = Minecraft.m_91087_();
            // Icons are skipped when the recipe already shows them in its own slots
            boolean slotted = CoilInfo.isSlotted(recipe);
            // Three cases: a coil requirement, a research item with a target, or a research item
            // alone.
            if (info.hasCoil()) {
                if (!slotted) {
                    // Cycles through all matching coils, one per second
                    List<CoilIndex.Coil> options = CoilIndex.allMatching(info.mode(), info.required());
                    // The index advances once per second. For example, with 3 options at 7,400 ms,
                    // 7 % 3 = 1 selects the second option. An empty list falls back to the
                    // resolved coil's own stack.
                    ItemStack icon = options.isEmpty() ? info.coil().stack()
                            : options.get((int) ((System.currentTimeMillis() / 1000L) % options.size())).stack();
                    // Same +1 inset as the slots, so the item sits inside the layout's slot
                    // square.
                    guiGraphics.m_280480_(icon, layout.iconX() + 1, layout.iconY() + 1);
                }
            } else if (info.hasTarget()) {
                // Research item and target, joined by an arrow
                if (!slotted) {
                    // Research sits at dataX and the target at iconX, on one row.
                    guiGraphics.m_280480_(info.research(), layout.dataX() + 1, layout.iconY() + 1);
                    guiGraphics.m_280480_(info.target(), layout.iconX() + 1, layout.iconY() + 1);
                }
                // The arrow is drawn even when the recipe's own slots show the items.
                drawArrow(guiGraphics, layout.arrowX(), layout.arrowY());
            } else if (!slotted) {
                // With no target, the research item alone takes the main icon position.
                guiGraphics.m_280480_(info.research(), layout.iconX() + 1, layout.iconY() + 1);
            }

            // Text is drawn only for coil results. %,d groups thousands using the default locale,
            // so 4500 becomes "4,500" in an English locale.
            if (info.hasCoil() && config.showText) {
                Component tempLine = Component.m_237110_(
                        "lanrano.text." + info.mode(), String.format("%,d", info.required()));
                // The coil name is turned into a plain string before it goes into the translated
                // line.
                Component coilLine = Component.m_237110_(
                        "lanrano.text.coil", info.coil().name().getString());
                guiGraphics.m_280614_(mc.f_91062_, tempLine, layout.textX(), layout.textY1(), 0xFFFFFF, true);
                guiGraphics.m_280614_(mc.f_91062_, coilLine, layout.textX(), layout.textY2(), 0xFFFFFF, true);
            }
        }

        @Override
        public void decorateTooltips(ITooltipBuilder tooltip, Object recipe,
                IRecipeCategory<Object> recipeCategory, IRecipeSlotsView recipeSlotsView,
                double mouseX, double mouseY) {
            // Refreshed here as well, so the size check in tooltipFor only fails when the category
            // itself reports a non-positive height.
            cardHeight = recipeCategory.getHeight();
            cardWidth = recipeCategory.getWidth();
            // No extra tooltip when the recipe shows the icons in its own slots
            List<Component> lines = CoilInfo.isSlotted(recipe) ? List.of() : tooltipFor(recipe, mouseX, mouseY);
            if (!lines.isEmpty()) {
                tooltip.addAll(lines);
            }
        }

        /** Draws a small right-pointing arrow. */
        private static void drawArrow(GuiGraphics g, int x, int y) {
            int color = 0xFF9A9A9A; // Solid grey
            // The shaft covers x to x+10 and rows y+3 to y+5 (two pixels tall).
            g.m_280509_(x, y + 3, x + 10, y + 5, color);
            // Heights of the five arrowhead columns, narrowing toward the tip.
            int[] heights = {9, 7, 5, 3, 1};
            for (int c = 0; c < heights.length; c++) {
                int h = heights[c];
                // Centres each column on y+4 using integer division. For example, c = 0 gives h =
                // 9 and top = y, spanning y to y+9. c = 4 gives h = 1 at y+4. The whole arrow is
                // 15 pixels wide.
                int top = y + 4 - h / 2;
                g.m_280509_(x + 10 + c, top, x + 11 + c, top + h, color);
            }
        }

        private List<Component> tooltipFor(Object recipe, double mouseX, double mouseY) {
            if (cardHeight <= 0) {
                return List.of(); // Card size not known yet
            }
            CoilConfig config = CoilConfig.get();
            // Built from the same config and cached size as in draw, so the hit box matches the
            // drawn icon. Only the iconX square is tested; the research icon at dataX gets no
            // tooltip.
            CoilInfo.Layout layout = CoilInfo.layout(config, cardWidth, cardHeight);
            // Only over the icon, in coordinates relative to the card
            if (mouseX < layout.iconX() || mouseX >= layout.iconX() + CoilInfo.SLOT_SIZE
                    || mouseY < layout.iconY() || mouseY >= layout.iconY() + CoilInfo.SLOT_SIZE) {
                return List.of();
            }
            // Resolved only after the cheap position test, so unhovered cards skip the lookup.
            CoilInfo.Result info = resolve(recipe);
            if (info == null) {
                return List.of();
            }
            List<Component> lines = new ArrayList<>();
            if (info.hasCoil()) {
                // Here the coil name stays a component, and required is passed unformatted, unlike
                // in the drawn text.
                lines.add(Component.m_237110_("lanrano.tooltip.requires", info.coil().name())
                        .m_130940_(ChatFormatting.GOLD));
                lines.add(Component.m_237110_("lanrano.tooltip." + info.mode(), info.required())
                        .m_130940_(ChatFormatting.GRAY));
            } else {
                // Covers both the target case and the research-only case; the hovered square shows
                // the target when there is one.
                lines.add(Component.m_237115_("lanrano.tooltip.research").m_130940_(ChatFormatting.GOLD));
                lines.add(info.research().m_41786_().m_6881_().m_130940_(ChatFormatting.GRAY));
            }
            return lines;
        }
    }
}
