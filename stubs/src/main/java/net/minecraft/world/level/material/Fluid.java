// Stand-in for Minecraft's Fluid: a fluid and its bucket.
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;

public class Fluid {
    private final Item bucket;

    public Fluid(Item bucket) {
        this.bucket = bucket;
    }

    /** getBucket */
    public Item m_6859_() {
        return bucket;
    }
}
