// Stand-in for EMI's DrawableWidget.
package dev.emi.emi.api.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public record DrawableWidget(int x, int y, int width, int height, DrawableWidgetConsumer consumer)
        implements Widget {

    public interface DrawableWidgetConsumer {
        void render(GuiGraphics draw, int mouseX, int mouseY, float delta);
    }

    /** The area, then what one frame of the consumer draws into a fresh GuiGraphics moved to x,y as EMI does,
     *  so the lines are in page coordinates. */
    @Override
    public List<String> describe() {
        GuiGraphics draw = new GuiGraphics();
        draw.m_280168_().m_252880_(x, y, 0);
        consumer.render(draw, 0, 0, 0);
        List<String> out = new ArrayList<>();
        out.add("drawable at " + x + "," + y + " size " + width + "x" + height);
        draw.lines().forEach(line -> out.add("  " + line));
        return out;
    }
}
