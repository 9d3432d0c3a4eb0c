package com.lanrano;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * GregTech recipe types found at runtime by reflection on GTRegistries,
 * so there is no compile-time dependency on GregTech.
 */
final class GtRecipeTypes {

    private GtRecipeTypes() {
    }

    /**
     * Ids of the GregTech recipe type registry; empty if they can't be read.
     */
    static List<ResourceLocation> discover() {
        List<ResourceLocation> out = new ArrayList<>();
        try {
            Class<?> registries = Class.forName("com.gregtechceu.gtceu.api.registry.GTRegistries");
            // RECIPE_TYPES is read as a static field, hence the null target.
            Object registry = registries.getField("RECIPE_TYPES").get(null);
            Object keys = invokeIfPresent(registry, "keys");
            if (keys instanceof Iterable<?> iterable) {
                for (Object key : iterable) {
                    if (key instanceof ResourceLocation rl) {
                        out.add(rl);
                    }
                }
            }
            // The registryName fallback runs only when the keys gave no id at all.
            if (out.isEmpty()) {
                // Fallback: read the registryName field of each recipe type
                Object values = invokeIfPresent(registry, "values");
                if (values instanceof Iterable<?> valueIterable) {
                    for (Object type : valueIterable) {
                        // getField only finds public fields; a type without one throws, which ends
                        // the whole scan, and the ids collected so far are still returned.
                        Object value = type.getClass().getField("registryName").get(type);
                        if (value instanceof ResourceLocation rl) {
                            out.add(rl);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Catches Throwable so that linkage errors from a changed GregTech also end in an
            // empty or partial list rather than a crash.
            LanraNo.LOGGER.warn("[{}] could not list GregTech recipe types ({}), use jeiRecipeTypes in the config",
                    "lanrano", t.toString());
        }
        return out;
    }

    /** Calls a public no-argument method, or returns null if that fails. */
    private static Object invokeIfPresent(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            // Null is not Iterable, so the caller skips this source.
            return null;
        }
    }
}
