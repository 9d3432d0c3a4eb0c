// Stand-in for Forge's ModList: answers from the LoadingModList's set of mod ids.
package net.minecraftforge.fml;

import net.minecraftforge.fml.loading.LoadingModList;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }
}
