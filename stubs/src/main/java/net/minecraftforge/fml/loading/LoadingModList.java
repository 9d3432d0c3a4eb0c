// Stand-in for Forge's LoadingModList: the one settable set of loaded mod ids.
package net.minecraftforge.fml.loading;

import java.util.Set;
import java.util.TreeSet;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    private static final LoadingModList INSTANCE = new LoadingModList();

    private final Set<String> modIds = new TreeSet<>();

    public static LoadingModList get() {
        return INSTANCE;
    }

    /** The host says which mods are loaded. */
    public void setMods(String... ids) {
        modIds.clear();
        modIds.addAll(Set.of(ids));
    }

    /** The file of a loaded mod, or null. */
    public ModFileInfo getModFileById(String modId) {
        return modIds.contains(modId) ? new ModFileInfo(modId) : null;
    }
}
