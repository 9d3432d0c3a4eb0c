// Stand-in for Forge's registry: values by id, and the registry's tags.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final ITagManager<V> tags = new ITagManager<>();

    public void register(ResourceLocation id, V value) {
        values.put(id, value);
    }

    /** The value registered under the id, or null. */
    public V getValue(ResourceLocation id) {
        // Null when the id is absent; Forge's item and block registries return air instead.
        return values.get(id);
    }

    public ITagManager<V> tags() {
        return tags;
    }
}
