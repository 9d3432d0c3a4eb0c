// Stand-in for Minecraft's Font: only passed to GuiGraphics, which records the text.
package net.minecraft.client.gui;

public class Font {
}
