// Stand-in for Minecraft's RenderType: only named as a parameter type.
package net.minecraft.client.renderer;

public class RenderType {
}
