// Stand-in for Minecraft's GuiGraphics: records each draw as a readable line (what, where, which text or item).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource(lines);

    /** What has been drawn, in order. */
    public List<String> lines() {
        return lines;
    }

    /** drawString */
    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Colour and shadow are ignored and nothing is returned; Minecraft's drawString renders
        // the text and returns an int.
        record("text", x, y, "\"" + text.getString() + "\"");
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        record("item", x, y, stack.toString());
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, "to " + x2 + "," + y2 + String.format(" #%08X", color));
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** bufferSource */
    public MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }

    /** flush: the recorded lines need no flushing */
    public void m_280262_() {
    }

    private void record(String what, int x, int y, String detail) {
        Vector3f at = pose.matrix().transformPosition(new Vector3f(x, y, 0));
        lines.add(String.format("%s at %.0f,%.0f %s", what, at.x, at.y, detail));
    }
}
