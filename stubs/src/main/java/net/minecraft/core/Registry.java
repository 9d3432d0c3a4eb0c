// Stand-in for Minecraft's Registry: only its type is named here (the Forge registries hold the values).
package net.minecraft.core;

public interface Registry<T> {
}
