// Stand-in for Minecraft's Block: a block kind and the item that places it.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Item item;

    public Block(Item item) {
        this.item = item;
    }

    /** asItem */
    public Item m_5456_() {
        return item;
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        // A fresh, equal record each call; Minecraft reuses one state.
        return new BlockState(this);
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
