/*
 * Decorates each EMI recipe with what it needs. CoilInfo.resolve decides, from the config, the
 * category id and the backing recipe, whether there is a coil requirement, a research requirement
 * or nothing. CoilInfo.layout then places the widgets within the recipe's width and height. A coil
 * adds one slot cycling through every qualifying coil, plus two text lines when showText is on.
 * Research adds the data item and, when a target item exists, the target with an arrow between
 * them.
 */
package com.lanrano;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeDecorator;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * EMI counterpart of the JEI decorator and slot mixin: adds the required coil, or the research
 * data, to every recipe whose category and backing recipe resolve to something.
 */
public class CoilDecorator implements EmiRecipeDecorator {

    @Override
    public void decorateRecipe(EmiRecipe recipe, WidgetHolder widgets) {
        CoilConfig config = CoilConfig.get();
        CoilInfo.Result info = CoilInfo.resolve(config, recipe.getCategory().getId(), recipe.getBackingRecipe());
        if (info == null) {
            return;
        }
        CoilInfo.Layout layout = CoilInfo.layout(config, widgets.getWidth(), widgets.getHeight());

        if (info.hasCoil()) {
            List<EmiStack> stacks = new ArrayList<>();
            // allMatching lists qualifying coils lowest first; if that list is empty, the resolved
            // coil alone is shown, so the slot never ends up empty.
            for (CoilIndex.Coil coil : CoilIndex.allMatching(info.mode(), info.required())) {
                stacks.add(EmiStack.of(coil.stack()));
            }
            if (stacks.isEmpty()) {
                stacks.add(EmiStack.of(info.coil().stack()));
            }
            widgets.addSlot(EmiIngredient.of(stacks), layout.iconX(), layout.iconY())
                    .appendTooltip(Component.m_237110_("lanrano.tooltip.requires", info.coil().name())
                            .m_130940_(ChatFormatting.GOLD))
                    .appendTooltip(Component.m_237110_("lanrano.tooltip." + info.mode(), info.required())
                            .m_130940_(ChatFormatting.GRAY));
            if (config.showText) {
                widgets.addText(Component.m_237110_("lanrano.text." + info.mode(),
                        String.format("%,d", info.required())), layout.textX(), layout.textY1(), 0xFFFFFF, true);
                widgets.addText(Component.m_237110_("lanrano.text.coil", info.coil().name().getString()),
                        layout.textX(), layout.textY2(), 0xFFFFFF, true);
            }
        } else if (info.hasTarget()) {
            widgets.addSlot(EmiStack.of(info.research()), layout.dataX(), layout.iconY())
                    .appendTooltip(Component.m_237115_("lanrano.tooltip.research_data")
                            .m_130940_(ChatFormatting.GOLD));
            widgets.addSlot(EmiStack.of(info.target()), layout.iconX(), layout.iconY())
                    .appendTooltip(Component.m_237115_("lanrano.tooltip.research_target")
                            .m_130940_(ChatFormatting.GOLD));
            widgets.addTexture(EmiTexture.EMPTY_ARROW, layout.arrowX(), layout.arrowY());
        } else {
            widgets.addSlot(EmiStack.of(info.research()), layout.iconX(), layout.iconY())
                    .appendTooltip(Component.m_237115_("lanrano.tooltip.research").m_130940_(ChatFormatting.GOLD))
                    .appendTooltip(info.research().m_41786_().m_6881_().m_130940_(ChatFormatting.GRAY));
        }
    }
}
