// Stand-in for EMI's TextWidget.
package dev.emi.emi.api.widget;

import java.util.List;

import net.minecraft.network.chat.Component;

public record TextWidget(Component text, int x, int y, int color, boolean shadow) implements Widget {
    @Override
    public List<String> describe() {
        return List.of("text at " + x + "," + y + " \"" + text.getString() + "\"");
    }
}
