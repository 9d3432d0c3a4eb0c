// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    /** getHoverName */
    public Component m_41786_() {
        // Literal item name here; Minecraft returns a custom name or the item's translated name.
        return Component.m_237113_(item.toString());
    }

    @Override
    public String toString() {
        return count == 1 ? item.toString() : count + " " + item;
    }
}
