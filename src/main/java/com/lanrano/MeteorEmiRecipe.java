/*
 * Shows one meteor recipe as a display-only EMI page, with every position and string taken from
 * MeteorLayout. The page height, the layer labels and the icon cells all start from the same
 * header height and step through the layers the same way, so they line up. addWidgets draws the
 * ritual title, then the catalyst slot with its info lines beside it, then each layer heading and
 * its icon slots with tooltips. Every page shares the single CATEGORY.
 */
package com.lanrano;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * One EMI page describing one Blood Magic meteor recipe. It is display-only: the catalyst is the
 * only input and there are no outputs.
 */
public class MeteorEmiRecipe implements EmiRecipe {

  /**
   * The icon is built once, when this class is first loaded, so activationCrystal's registry lookup
   * happens at that moment.
   */
  public static final EmiRecipeCategory CATEGORY =
      new EmiRecipeCategory(new ResourceLocation("lanrano", "blood_magic_meteor"),
          EmiStack.of(MeteorData.activationCrystal())) {
        @Override
        public Component getName() {
          return Component.m_237115_("lanrano.meteor.title");
        }
      };

  private final MeteorData.Meteor meteor;
  private final ResourceLocation id;

  public MeteorEmiRecipe(MeteorData.Meteor meteor) {
    this.meteor = meteor;
    // Nests the source namespace and path under the lanrano namespace, so ids from different mods
    // stay distinct; for example, bloodmagic:x becomes lanrano:/meteor/bloodmagic/x.
    this.id = new ResourceLocation("lanrano",
        "/meteor/" + meteor.id().m_135827_() + "/" + meteor.id().m_135815_());
  }

  @Override
  public EmiRecipeCategory getCategory() {
    return CATEGORY;
  }

  @Override
  public ResourceLocation getId() {
    return id;
  }

  @Override
  public List<EmiIngredient> getInputs() {
    return List.of(EmiIngredient.of(meteor.catalyst()));
  }

  @Override
  public List<EmiStack> getOutputs() {
    return List.of();
  }

  @Override
  public int getDisplayWidth() {
    return MeteorLayout.WIDTH;
  }

  @Override
  public int getDisplayHeight() {
    // Must agree with the y values from labels and cells, which advance per layer by the same
    // amount.
    return MeteorLayout.height(meteor);
  }

  @Override
  public void addWidgets(WidgetHolder widgets) {
    widgets.addText(Component.m_237115_(MeteorData.RITUAL_NAME_KEY).m_130940_(ChatFormatting.GOLD),
        MeteorLayout.TEXT_X, MeteorLayout.TITLE_Y, 0xFFFFFF, true);
    widgets.addSlot(EmiIngredient.of(meteor.catalyst()), MeteorLayout.SLOT_X, MeteorLayout.SLOT_Y);

    List<Component> lines = MeteorLayout.lines(meteor);
    for (int i = 0; i < lines.size(); i++) {
      // Places the text just right of the catalyst slot: x = 4 + 4 + 18 + 2 = 28, and lines run
      // from y 16 in 10-pixel steps.
      widgets.addText(lines.get(i), MeteorLayout.TEXT_X + MeteorLayout.SLOT_X + MeteorLayout.ICON + 2,
          MeteorLayout.LINES_Y + i * 10, 0xFFFFFF, true);
    }

    for (MeteorLayout.Label label : MeteorLayout.labels(meteor)) {
      widgets.addText(label.text(), label.x(), label.y(), 0xFFFFFF, true);
    }
    for (MeteorLayout.Cell cell : MeteorLayout.cells(meteor)) {
      // cells has already dropped entries with nothing to draw, so every slot added here shows an
      // icon.
      SlotWidget slot = widgets.addSlot(EmiIngredient.of(cell.entry().icon()), cell.x(), cell.y());
      for (Component line : MeteorLayout.tooltip(cell.entry())) {
        slot.appendTooltip(line);
      }
    }
  }
}
