package com.lanrano;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * Shared decision logic for "what should we show for this recipe?": the research
 * requirement, the required coil and the layout of the text row.
 * <p>
 * Also tracks which recipe holders have been marked as slotted.
 */
public final class CoilInfo {
    /** Vanilla slot size. */
    public static final int SLOT_SIZE = 18;
    /** Height reserved for the coil text row when EMI is present. */
    public static final int EXTRA_HEIGHT = 20;

    /**
     * Only the first outcome logged for a category is kept; later recipes in that category stay
     * silent. Research matches use their own set, so they log independently of coil outcomes.
     */
    private static final Set<String> REPORTED = new HashSet<>();
    private static final Set<String> REPORTED_RESEARCH = new HashSet<>();

    // Weakly held so the set never pins recipes in memory.
    private static final Set<Object> SLOTTED =
            Collections.newSetFromMap(new WeakHashMap<>());

    /** Height reserved for the coil text row when only JEI is present. */
    public static final int JEI_EXTRA_HEIGHT = 42;
    /** Gap between the coil icon and the right edge of the recipe widget. */
    public static final int RIGHT_MARGIN = 12;

    /**
     * WeakHashMap is not thread-safe, so every read and write goes through the set's own lock.
     * Membership follows the recipe's equals and hashCode.
     */
    public static void markSlotted(Object recipe) {
        synchronized (SLOTTED) {
            SLOTTED.add(recipe);
        }
    }

    public static boolean isSlotted(Object recipe) {
        synchronized (SLOTTED) {
            return SLOTTED.contains(recipe);
        }
    }

    private CoilInfo() {}

    /** Draw coordinates for the coil text row, the coil icon and the research item. */
    public record Layout(int textX, int textY1, int textY2, int iconX, int iconY,
                         int dataX, int arrowX, int arrowY) {}

    /** Everything needed to render one coil header line. */
    public record Result(ItemStack research, ItemStack target, CoilIndex.Coil coil, String mode,
                         int required) {
        public boolean hasTarget() {
            return target != null && !target.m_41619_();
        }

        public boolean hasCoil() {
            return coil != null;
        }

        public boolean hasResearch() {
            return research != null && !research.m_41619_();
        }
    }

    // JEI layout is used whenever EMI is not loaded.
    private static boolean jei() {
        return !ModList.get().isLoaded("emi");
    }

    /** Draw coordinates for a recipe whose widget is {@code w} px wide and {@code h} px high. */
    public static Layout layout(CoilConfig config, int w, int h) {
        boolean jei = jei();
        // The text row sits in the space reserved at the bottom of the widget.
        int base = h - (jei ? JEI_EXTRA_HEIGHT : EXTRA_HEIGHT);
        // Example with EMI, zero config offsets and h=100: base 80, text rows at y 82 and 91.
        // Under JEI the same widget gives base 58 and first text row at y 76.
        int textX = (jei ? 7 : 4) + config.textX;
        int textY1 = base + (jei ? 18 : 2) + config.textY;
        int textY2 = textY1 + 9;

        // With a known width the icon sits at the right edge; otherwise it follows the text.
        int iconX = w > 0 ? w - SLOT_SIZE - RIGHT_MARGIN + config.offsetX : textX + 110 + config.offsetX;
        int iconY = base + 1 + config.offsetY;
        int dataX = iconX - 40;
        int arrowX = dataX + 20;
        int arrowY = iconY + 4;

        return new Layout(textX, textY1, textY2, iconX, iconY, dataX, arrowX, arrowY);
    }

    /**
     * Resolve what, if anything, to show for {@code recipe} of {@code category}.
     * Returns null when nothing should be drawn.
     */
    public static Result resolve(CoilConfig config, ResourceLocation category, Object recipe) {
        // A disabled config returns before anything is logged.
        if (!config.enabled) {
            return null;
        }

        // Research requirement, independent of the machine coil below.
        ItemStack research = ItemStack.f_41583_;
        // The target stays empty unless a research item was found.
        ItemStack target = ItemStack.f_41583_;
        if (config.showResearchIcon
                && !config.researchExcludedCategories.contains(category.toString())) {
            ItemStack req = ResearchLookup.dataItemOf(recipe);
            if (req != null && !req.m_41619_()) {
                research = req;
                ItemStack out = ResearchLookup.targetItemOf(recipe);
                if (out != null) {
                    target = out;
                }
                if (config.logMatches && REPORTED_RESEARCH.add(category.toString())) {
                    LanraNo.LOGGER.info("[{}] {} -> drawing research requirement ({})",
                            "lanrano", category, req.m_41720_());
                }
            }
        }

        CoilIndex.Coil coil = null;
        String mode = "temperature";
        int required = 0;

        // An excluded category skips only the coil lookup, so a research item can still produce a
        // result.
        if (config.excludedCategories.contains(category.toString())) {
            report(config, category, "skipped: GTCEU already shows coil info natively here");
        } else {
            CoilConfig.Entry entry = config.categories.get(category.toString());

            // An explicit category entry bypasses the namespace filter.
            if (entry == null && config.strictNamespaces
                    && !config.namespaces.contains(category.m_135827_())) {
                report(config, category, "skipped: namespace not allowed");
            } else {
                CompoundTag data = recipe == null ? null : RecipeData.tagOf(recipe);
                if (data == null) {
                    report(config, category, "no recipe data found");
                } else if (data.m_128456_()) {
                    report(config, category, "recipe data tag is empty");
                } else {
                    // A configured key wins. Otherwise the first auto-detect key present in the
                    // tag is used, in config order, and the mode stays temperature.
                    String key = entry != null ? entry.dataKey : autoDetectKey(config, data);
                    mode = entry != null ? entry.mode : "temperature";
                    if (key == null || !data.m_128441_(key)) {
                        report(config, category, "no known coil key, tag holds "
                                + data.m_128431_());
                    } else {
                        required = data.m_128451_(key);
                        // Zero or negative requirements draw no coil.
                        if (required <= 0) {
                            report(config, category, key + " is " + required
                                    + ", nothing to show");
                        } else {
                            // Any mode other than "level" or "tier" is treated as a temperature.
                            coil = switch (mode) {
                                case "level" -> CoilIndex.forLevel(required);
                                case "tier" -> CoilIndex.forTier(required);
                                default -> CoilIndex.forTemperature(required);
                            };
                            if (coil == null) {
                                report(config, category, "no coil reaches " + key + "=" + required);
                            } else {
                                report(config, category, "drawing " + coil.name().getString()
                                        + " for " + key + "=" + required);
                            }
                        }
                    }
                }
            }
        }

        // Null only when there is neither a coil nor a research item.
        if (coil == null && research.m_41619_()) {
            return null;
        }
        return new Result(research, target, coil, mode, required);
    }

    private static String autoDetectKey(CoilConfig config, CompoundTag data) {
        if (!config.autoDetect) {
            return null;
        }
        for (String candidate : config.autoDetectKeys) {
            if (data.m_128441_(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    // Logs only the first message per category.
    private static void report(CoilConfig config, ResourceLocation category, String msg) {
        if (config.logMatches && REPORTED.add(category.toString())) {
            LanraNo.LOGGER.info("[{}] {} -> {}", "lanrano", category, msg);
        }
    }
}
