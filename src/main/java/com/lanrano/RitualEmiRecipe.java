package com.lanrano;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** EMI category "Blood Magic rituals". */
@SuppressWarnings("UnstableApiUsage")
public class RitualEmiRecipe implements EmiRecipe {

    public static final EmiRecipeCategory CATEGORY = new EmiRecipeCategory(
            new ResourceLocation("lanrano", "blood_magic_rituals"),
            EmiStack.of(RitualLayout.masterStone())) {
        @Override
        public Component getName() {
            return Component.m_237115_("lanrano.ritual.title");
        }
    };

    private final RitualData.Ritual ritual;
    private final ResourceLocation id;

    public RitualEmiRecipe(RitualData.Ritual ritual) {
        this.ritual = ritual;
        // Lower-cased, and every character outside a-z, 0-9, _ . / - becomes "_", e.g.
        // "bloodmagic:water" gives "lanrano:/ritual/bloodmagic_water".
        this.id = new ResourceLocation("lanrano", "/ritual/" + ritual.id()
                .toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_./-]", "_"));
    }

    @Override public EmiRecipeCategory getCategory() { return CATEGORY; }
    @Override public ResourceLocation getId() { return id; }

    /** Inputs are the slot row: master stone, crystal and the rune stones
     *  of each type in the needed count. */
    @Override
    public List<EmiIngredient> getInputs() {
        List<EmiIngredient> in = new ArrayList<>();
        for (ItemStack s : RitualLayout.slotStacks(ritual)) in.add(EmiStack.of(s));
        return in;
    }

    /**
     * Nothing is produced; the recipe only displays the ritual.
     */
    @Override public List<EmiStack> getOutputs() { return List.of(); }
    @Override public int getDisplayWidth() { return RitualLayout.WIDTH; }
    @Override public int getDisplayHeight() { return RitualLayout.HEIGHT; }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        // Covers the whole panel; paint runs on every frame, which is what drives the rotation.
        widgets.addDrawable(0, 0, RitualLayout.WIDTH, RitualLayout.HEIGHT,
                (ctx, mx, my, dt) -> paint(ctx));

        int y = RitualLayout.SLOT_Y, x = RitualLayout.SLOT_X;
        // Same list as getInputs, so slots and inputs stay in step; each slot sits 18 px right of
        // the previous one, e.g. the third at x=40.
        for (ItemStack s : RitualLayout.slotStacks(ritual)) {
            widgets.addSlot(EmiStack.of(s), x, y);
            x += RitualLayout.SLOT;
        }
        // The hover area is the top 12 px strip, where the heading is drawn.
        widgets.addTooltipText(RitualLayout.info(ritual), 0, 0,
                RitualLayout.WIDTH, 12);
    }

    /** The draw context may be a wrapper; the rendering needs the real
     *  GuiGraphics, which is fetched via raw(). */
    private void paint(Object ctx) {
        GuiGraphics g;
        if (ctx instanceof GuiGraphics gg) {
            g = gg;
        } else {
            try {
                g = (GuiGraphics) ctx.getClass().getMethod("raw").invoke(ctx);
            } catch (ReflectiveOperationException e) {
                return; // no rendering -> empty field, not a crash
            }
        }
        RitualLayout.paint(g, ritual);
    }
}
