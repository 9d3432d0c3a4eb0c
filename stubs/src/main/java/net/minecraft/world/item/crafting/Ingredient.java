// Stand-in for Minecraft's Ingredient: the stacks a slot may show.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    private final List<ItemStack> stacks;

    private Ingredient(List<ItemStack> stacks) {
        this.stacks = stacks;
    }

    /** of(Stream) */
    public static Ingredient m_43921_(Stream<ItemStack> stacks) {
        return new Ingredient(stacks.filter(s -> !s.m_41619_()).toList());
    }

    /** of(ItemStack...) */
    public static Ingredient m_43927_(ItemStack... stacks) {
        return m_43921_(Stream.of(stacks));
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        // Builds a new array on each call; Minecraft's getItems returns one cached array.
        return stacks.toArray(new ItemStack[0]);
    }

    /** isEmpty */
    public boolean m_43947_() {
        return stacks.isEmpty();
    }

    @Override
    public String toString() {
        return stacks.toString();
    }
}
