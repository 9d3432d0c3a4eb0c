// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

public final class Items {
    /** AIR, the item of the empty stack. */
    public static final Item f_41852_ = new Item("Air");
    /** The vanilla item that MeteorData falls back to when Blood Magic's crystal is absent. */
    public static final Item f_42127_ = new Item("Fallback Item");

    private Items() {
    }
}
