// Stand-in for EMI's TooltipWidget.
package dev.emi.emi.api.widget;

import java.util.List;

import net.minecraft.network.chat.Component;

public record TooltipWidget(List<Component> text, int x, int y, int width, int height) implements Widget {
    @Override
    public List<String> describe() {
        return List.of("tooltip at " + x + "," + y + " size " + width + "x" + height + " " + quote(text));
    }

    /** The lines' text, quoted and joined with " | ". */
    static String quote(List<Component> lines) {
        return String.join(" | ", lines.stream().map(c -> "\"" + c.getString() + "\"").toList());
    }
}
