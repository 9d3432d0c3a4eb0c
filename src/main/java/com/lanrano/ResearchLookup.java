/*
 * Finds a GregTech recipe's research requirement by reflection and turns it into item stacks.
 * firstEntry walks the recipe's conditions and takes the first entry of the first condition
 * carrying Iterable data. The public methods then call getDataItem or getResearchId on that entry.
 * The research id is parsed as a resource location and looked up in the Forge item registry, so a
 * target exists only when an item is registered under that id.
 */
package com.lanrano;

import java.util.Iterator;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The research a GregTech recipe needs, read by reflection: the first entry of the condition in
 * the recipe's public {@code conditions} whose public {@code data} is an Iterable of entries.
 */
final class ResearchLookup {

    private ResearchLookup() {}

    /** The data item of the recipe's research, or null. */
    static ItemStack dataItemOf(Object recipe) {
        Object entry = firstEntry(recipe);
        return entry == null ? null : (ItemStack) call(entry, "getDataItem");
    }

    /** The item whose registry id is the research id, or null. */
    static ItemStack targetItemOf(Object recipe) {
        Object entry = firstEntry(recipe);
        Object id = entry == null ? null : call(entry, "getResearchId");
        // For the fusion coil research, the id gtceu:fusion_coil names a registered item, so the
        // target is a stack of that item.
        ResourceLocation rl = id == null ? null : ResourceLocation.m_135820_(id.toString());
        Item item = rl == null ? null : ForgeRegistries.ITEMS.getValue(rl);
        // Items.f_41852_ also counts as no item.
        return item == null || item == Items.f_41852_ ? null : new ItemStack(item);
    }

    private static Object firstEntry(Object recipe) {
        if (recipe == null) {
            return null;
        }
        try {
            if (!(recipe.getClass().getField("conditions").get(recipe) instanceof Iterable<?> conditions)) {
                return null;
            }
            for (Object condition : conditions) {
                Object data;
                try {
                    data = condition.getClass().getField("data").get(condition);
                } catch (NoSuchFieldException notResearch) {
                    // Conditions without a public data field are skipped.
                    continue;
                }
                if (data instanceof Iterable<?> entries) {
                    Iterator<?> it = entries.iterator();
                    // The first condition with Iterable data decides: if that data is empty, the
                    // result is null even when later conditions hold entries.
                    return it.hasNext() ? it.next() : null;
                }
            }
        } catch (ReflectiveOperationException e) {
            // No readable conditions
        }
        return null;
    }

    private static Object call(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            // Any failure to find or invoke the no-argument method yields null.
            return null;
        }
    }
}
