/*
 * Reads a recipe's public data field by reflection and returns it only when it is a CompoundTag; a
 * missing field or any other value gives null.
 */
package com.lanrano;

import net.minecraft.nbt.CompoundTag;

/** The data tag of a GregTech recipe, read by reflection. */
final class RecipeData {

    private RecipeData() {}

    /** The recipe's public {@code data} tag, or null when there is none. */
    static CompoundTag tagOf(Object recipe) {
        try {
            return recipe.getClass().getField("data").get(recipe) instanceof CompoundTag tag ? tag : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
