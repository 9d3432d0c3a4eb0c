// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = new Block(Items.f_41852_);
    /** STONE */
    public static final Block f_50069_ = new Block(new Item("Stone"));

    private Blocks() {
    }
}
