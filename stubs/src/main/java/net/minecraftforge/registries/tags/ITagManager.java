// Stand-in for Forge's ITagManager: the tags of one registry, each bound to its values.
package net.minecraftforge.registries.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.tags.TagKey;

public class ITagManager<V> {
    private final Map<TagKey<V>, List<V>> tags = new HashMap<>();

    /** The host binds a tag to its values, in order. */
    public void bind(TagKey<V> tag, List<V> values) {
        tags.put(tag, List.copyOf(values));
    }

    /** The tag's values; an unbound tag is empty. */
    public Iterable<V> getTag(TagKey<V> tag) {
        return tags.getOrDefault(tag, List.of());
    }
}
