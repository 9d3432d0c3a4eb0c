// Stand-in for GregTech CEu's ResearchData: the research entries of a research condition.
package com.gregtechceu.gtceu.api.recipe;

import java.util.Iterator;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ResearchData implements Iterable<ResearchData.ResearchEntry> {
    private final List<ResearchEntry> entries;

    public ResearchData(List<ResearchEntry> entries) {
        this.entries = entries;
    }

    @Override
    public Iterator<ResearchEntry> iterator() {
        return entries.iterator();
    }

    /** One research: its id and the data item that holds it. */
    public static class ResearchEntry {
        private final String researchId;
        private final ItemStack dataItem;

        public ResearchEntry(String researchId, ItemStack dataItem) {
            this.researchId = researchId;
            this.dataItem = dataItem;
        }

        public String getResearchId() {
            return researchId;
        }

        public ItemStack getDataItem() {
            return dataItem;
        }
    }
}
