// Stand-in for Forge's ModFileInfo: the file of one loaded mod.
package net.minecraftforge.fml.loading.moddiscovery;

public record ModFileInfo(String modId) {
}
