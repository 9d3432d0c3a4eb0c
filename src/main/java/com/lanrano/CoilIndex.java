/*
 * Builds the list of heating coils once, on first use, by reflecting over GTCEuAPI.HEATING_COILS.
 * Each entry's key gives the temperature, level and tier, and its value supplies the block whose
 * item becomes the stack. The list stays cached until reset clears it, even when it is empty
 * because GregTech is absent. allMatching filters that list by the value a mode selects and sorts
 * it ascending, and the for methods take its first element or null.
 */
package com.lanrano;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * GregTech's heating coils, read by reflection from GTCEuAPI.HEATING_COILS so there is no
 * compile-time dependency on GregTech. Built on first use after {@link #reset()}.
 */
public final class CoilIndex {

    /** One heating coil; {@code name} is the stack's hover name. */
    public record Coil(ItemStack stack, Component name, int temperature, int level, int tier) {}

    private static List<Coil> coils;

    private CoilIndex() {}

    public static synchronized void reset() {
        coils = null;
    }

    private static synchronized List<Coil> coils() {
        if (coils == null) {
            coils = read();
        }
        return coils;
    }

    private static List<Coil> read() {
        // Coils read before a failure stay in the list; the failure is logged, and the partial or
        // empty result is cached like a full one.
        List<Coil> out = new ArrayList<>();
        try {
            Class<?> type = Class.forName("com.gregtechceu.gtceu.api.block.ICoilType");
            Method temperature = type.getMethod("getCoilTemperature");
            Method level = type.getMethod("getLevel");
            Method tier = type.getMethod("getTier");
            Map<?, ?> map = (Map<?, ?>) Class.forName("com.gregtechceu.gtceu.api.GTCEuAPI")
                    .getField("HEATING_COILS").get(null);
            for (Map.Entry<?, ?> e : map.entrySet()) {
                ItemStack stack = new ItemStack(((Block) ((Supplier<?>) e.getValue()).get()).m_5456_());
                out.add(new Coil(stack, stack.m_41786_(), (Integer) temperature.invoke(e.getKey()),
                        (Integer) level.invoke(e.getKey()), (Integer) tier.invoke(e.getKey())));
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            LanraNo.LOGGER.info("[{}] GregTech heating coils not available: {}", "lanrano", e.toString());
        }
        return out;
    }

    // Any mode other than "level" or "tier" is a temperature, as in CoilInfo.resolve.
    private static ToIntFunction<Coil> value(String mode) {
        // mode must not be null, since a switch on a null String throws.
        return switch (mode) {
            case "level" -> Coil::level;
            case "tier" -> Coil::tier;
            default -> Coil::temperature;
        };
    }

    /** Every coil whose value reaches {@code required}, lowest first. */
    public static List<Coil> allMatching(String mode, int required) {
        ToIntFunction<Coil> value = value(mode);
        // With coils at 1800, 2700 and 3600, temperature 2000 keeps 2700 and 3600 in that order;
        // the sort is stable, so coils with equal values keep the map's entry order.
        return coils().stream()
                .filter(c -> value.applyAsInt(c) >= required)
                .sorted(Comparator.comparingInt(value))
                .toList();
    }

    private static Coil lowest(String mode, int required) {
        List<Coil> matching = allMatching(mode, required);
        // Null when no coil reaches the requirement.
        return matching.isEmpty() ? null : matching.get(0);
    }

    public static Coil forTemperature(int required) {
        return lowest("temperature", required);
    }

    public static Coil forLevel(int required) {
        return lowest("level", required);
    }

    public static Coil forTier(int required) {
        return lowest("tier", required);
    }
}
