// Stand-in for EMI's SlotWidget.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class SlotWidget implements Widget {
    private final EmiIngredient stack;
    private final int x;
    private final int y;
    private final List<Component> tooltip = new ArrayList<>();

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public SlotWidget appendTooltip(Component line) {
        tooltip.add(line);
        return this;
    }

    @Override
    public List<String> describe() {
        String line = "slot at " + x + "," + y + " " + stack.getEmiStacks();
        if (!tooltip.isEmpty()) {
            line += " tooltip " + TooltipWidget.quote(tooltip);
        }
        return List.of(line);
    }
}
