/*
 * Turns each ritual held by Blood Magic's ritual manager into a plain Ritual record, using
 * reflection for every lookup. load finds the manager and its sorted ritual collection once, then
 * hands each ritual to read, which calls its getters and walks its components into Rune records. A
 * failure on one ritual is logged and that ritual skipped, while a failed manager lookup ends the
 * scan with whatever was already collected.
 */
package com.lanrano;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;

/**
 * Reads Blood Magic's rituals via reflection: shape (runes), activation and
 * upkeep cost, crystal level and ranges. If the ritual manager is missing,
 * the list stays empty.
 */
public final class RitualData {

    private RitualData() {}

    /** One rune stone of the ritual circle, relative to the master stone. */
    public record Rune(int x, int y, int z, String type) {}

    /**
     * refreshCost and refreshTime hold 0 when upkeep could not be read, and crystal is the raw
     * level as the ritual reports it.
     */
    public record Ritual(String id, String nameKey, int crystal, int activation,
                         int refreshCost, int refreshTime, List<Rune> runes,
                         List<String> ranges) {}

    /**
     * Builds a new mutable list on each call, in the order getSortedRituals returns.
     */
    public static List<Ritual> load() {
        List<Ritual> out = new ArrayList<>();
        try {
            Class<?> bm = Class.forName("wayoftime.bloodmagic.BloodMagic");
            Class<?> ritualClass = Class.forName("wayoftime.bloodmagic.ritual.Ritual");
            // The null receiver works because RITUAL_MANAGER is read as a static field.
            Object manager = bm.getField("RITUAL_MANAGER").get(null);
            // Resolved once on the manager's runtime class and reused for every ritual.
            Method getId = manager.getClass().getMethod("getId", ritualClass);
            @SuppressWarnings("unchecked")
            Collection<Object> rituals = (Collection<Object>) manager.getClass()
                    .getMethod("getSortedRituals").invoke(manager);

            for (Object r : rituals) {
                try {
                    // An exception thrown by the rune collector reaches this catch wrapped by the
                    // reflective gatherComponents call, so only that ritual is dropped.
                    out.add(read(ritualClass, manager, getId, r));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    LanraNo.LOGGER.warn("[{}] could not read a Blood Magic ritual: {}",
                            "lanrano", e.toString());
                }
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // LinkageError also covers a Blood Magic class that exists but cannot be linked, so
            // the tab is skipped instead of crashing load.
            LanraNo.LOGGER.info("[{}] Blood Magic ritual manager not available, no ritual tab: {}",
                    "lanrano", e.toString());
        }
        LanraNo.LOGGER.info("[{}] found {} Blood Magic rituals", "lanrano", out.size());
        return out;
    }

    private static Ritual read(Class<?> ritualClass, Object manager, Method getId, Object r)
            throws ReflectiveOperationException {
        // String.valueOf turns a null id into the text "null" instead of throwing.
        String id = String.valueOf(getId.invoke(manager, r));
        String key = (String) ritualClass.getMethod("getTranslationKey").invoke(r);
        // Casting to Number accepts any boxed numeric return type.
        int crystal = ((Number) ritualClass.getMethod("getCrystalLevel").invoke(r)).intValue();
        int act = ((Number) ritualClass.getMethod("getActivationCost").invoke(r)).intValue();
        int refresh = 0, refreshTime = 0;
        try { // upkeep is optional; stays 0 if it cannot be read
            refresh = ((Number) ritualClass.getMethod("getRefreshCost").invoke(r)).intValue();
            refreshTime = ((Number) ritualClass.getMethod("getRefreshTime").invoke(r)).intValue();
        } catch (ReflectiveOperationException | RuntimeException ignored) {}

        // A null list makes the copy in the return throw, which skips this ritual.
        @SuppressWarnings("unchecked")
        List<String> ranges = (List<String>) ritualClass.getMethod("getListOfRanges").invoke(r);

        // Circle: every rune stone. gatherComponents fills our collector;
        // the rune type is read via its string form.
        List<Rune> runes = new ArrayList<>();
        Class<?> componentClass = Class.forName("wayoftime.bloodmagic.ritual.RitualComponent");
        Method getOffset = componentClass.getMethod("getOffset");
        Method getType = componentClass.getMethod("getRuneType");
        // Appends one Rune per component, in the order gatherComponents supplies them; checked
        // reflection errors are rewrapped because a Consumer cannot throw them.
        Consumer<Object> sink = c -> {
            try {
                BlockPos p = (BlockPos) getOffset.invoke(c);
                // ROOT keeps the lower-casing independent of the default locale; RitualLayout
                // matches these strings against names like "fire", and any other value is drawn as
                // a blank stone.
                String t = String.valueOf(getType.invoke(c)).toLowerCase(Locale.ROOT);
                runes.add(new Rune(p.m_123341_(), p.m_123342_(), p.m_123343_(), t));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        };
        // runes is only filled during this call, so it must run before the record is built.
        ritualClass.getMethod("gatherComponents", Consumer.class).invoke(r, sink);

        // The runes list is handed over as is, while ranges is copied.
        return new Ritual(id, key, crystal, act, refresh, refreshTime, runes, new ArrayList<>(ranges));
    }
}
