// Stand-in for GregTech CEu's GTRegistry: values by id, in registration order.
package com.gregtechceu.gtceu.api.registry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class GTRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();

    public void register(ResourceLocation id, V value) {
        // A repeated id silently replaces the value here, where GregTech CEu's registry throws.
        values.put(id, value);
    }

    public Set<ResourceLocation> keys() {
        return values.keySet();
    }

    public Collection<V> values() {
        return values.values();
    }
}
