// Stand-in for Minecraft's CompoundTag: named int values, in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
    /**
     * Keys keep insertion order here; Minecraft's CompoundTag uses a HashMap, whose key order is
     * unspecified.
     */
    private final Map<String, Integer> values = new LinkedHashMap<>();

    /** putInt */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return values.keySet();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getInt: 0 when absent */
    public int m_128451_(String key) {
        return values.getOrDefault(key, 0);
    }

    /** isEmpty */
    public boolean m_128456_() {
        return values.isEmpty();
    }
}
