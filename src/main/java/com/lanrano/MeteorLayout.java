package com.lanrano;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * The geometry and strings of a meteor page, kept in one place so every view uses the same
 * offsets. Everything here is coordinates and short text built from the {@link MeteorData}
 * records.
 */
final class MeteorLayout {

  private MeteorLayout() {
  }

  static final int WIDTH = 176;
  /** Left margin of every text line, measured from the page edge. */
  static final int TEXT_X = 4;
  /** Y of the ritual name line, top of the page. */
  static final int TITLE_Y = 3;
  /** X of the catalyst slot. */
  static final int SLOT_X = TEXT_X;
  /** Y of the catalyst slot. */
  static final int SLOT_Y = 20;
  /** Y the line block beside the slot starts on. */
  static final int LINES_Y = SLOT_Y - 4;
  static final int ICON = 18;
  /** Columns of icons per row inside a layer. */
  static final int PER_ROW = 9;
  /** Height of a layer label line. */
  static final int LAYER_LABEL = 11;
  static final int JEI_HEIGHT = 200;

  /** The lines beside the catalyst slot. */
  static List<Component> lines(MeteorData.Meteor meteor) {
    List<Component> lines = new ArrayList<>();
    lines.add(Component.m_237115_("lanrano.meteor.catalyst").m_130940_(ChatFormatting.GRAY));
    lines.add(Component.m_237110_("lanrano.meteor.blood", String.format("%,d", meteor.syphon()))
        .m_130940_(ChatFormatting.RED));
    // The activation cost comes from the config, not from the recipe.
    lines.add(Component.m_237110_("lanrano.meteor.activation",
            String.format("%,d", CoilConfig.get().meteorActivationCost))
        .m_130940_(ChatFormatting.DARK_RED));
    if (meteor.explosion() > 0f) {
      lines.add(Component.m_237110_("lanrano.meteor.explosion", trim(meteor.explosion()))
          .m_130940_(ChatFormatting.GRAY));
    }
    lines.add(Component.m_237110_("lanrano.meteor.radius", meteor.radius())
        .m_130940_(ChatFormatting.GRAY));
    return lines;
  }

  /** Y of the first layer, below whichever is taller of the catalyst and the line block. */
  static int headerHeight(MeteorData.Meteor meteor) {
    // Example: with an explosion line there are 5 lines, so 16 + 50 + 4 = 70 beats the slot's 20 +
    // 18 + 4 = 42.
    return Math.max(SLOT_Y + ICON + 4, LINES_Y + lines(meteor).size() * 10 + 4);
  }

  /** The page height this meteor needs. */
  static int height(MeteorData.Meteor meteor) {
    int y = headerHeight(meteor);
    for (MeteorData.Layer layer : meteor.layers()) {
      // This per-layer step must stay equal to the ones in labels and cells, or labels and icons
      // drift out of the space reserved here.
      y += LAYER_LABEL + rows(layer) * ICON + 4;
    }
    return y;
  }

  /** A layer's heading: its 1-based number and its radius. */
  record Label(int x, int y, Component text) {
  }

  /** One icon slot and the entry it shows. */
  record Cell(int x, int y, MeteorData.Entry entry) {
  }

  static List<Label> labels(MeteorData.Meteor meteor) {
    List<Label> labels = new ArrayList<>();
    int y = headerHeight(meteor);
    int n = 1;
    for (MeteorData.Layer layer : meteor.layers()) {
      labels.add(new Label(TEXT_X, y,
          Component.m_237110_("lanrano.meteor.layer", n, layer.radius())
              .m_130940_(ChatFormatting.GOLD)));
      y += LAYER_LABEL + rows(layer) * ICON + 4;
      n++;
    }
    return labels;
  }

  static List<Cell> cells(MeteorData.Meteor meteor) {
    List<Cell> cells = new ArrayList<>();
    int y = headerHeight(meteor);
    for (MeteorData.Layer layer : meteor.layers()) {
      int i = 0;
      for (MeteorData.Entry entry : layer.entries()) {
        // i counts only drawn entries, the same ones rows counts, so skipped entries leave no gap.
        if (entry.icon().m_43947_()) {
          continue; // nothing to draw
        }
        // Example: the tenth drawn entry, i = 9, starts the second row at x 4.
        cells.add(new Cell(TEXT_X + (i % PER_ROW) * ICON, y + LAYER_LABEL + (i / PER_ROW) * ICON,
            entry));
        i++;
      }
      y += LAYER_LABEL + rows(layer) * ICON + 4;
    }
    return cells;
  }

  /** The tooltip of a block: what it is, whether it is the fill or the shell, the chance if chosen. */
  static List<Component> tooltip(MeteorData.Entry entry) {
    List<Component> lines = new ArrayList<>();
    lines.add(Component.m_237113_(entry.label()).m_130940_(ChatFormatting.GRAY));
    // Any role other than shell or fill, such as weighted, shows as a plain chance.
    switch (entry.role()) {
      case "shell" -> lines.add(Component.m_237115_("lanrano.meteor.shell")
          .m_130940_(ChatFormatting.AQUA));
      case "fill" -> lines.add(Component.m_237110_("lanrano.meteor.fill", trim(entry.chance()))
          .m_130940_(ChatFormatting.GREEN));
      default -> lines.add(
          Component.m_237110_("lanrano.meteor.chance", trim(entry.chance()))
              .m_130940_(ChatFormatting.GREEN));
    }
    return lines;
  }

  private static int rows(MeteorData.Layer layer) {
    int shown = 0;
    for (MeteorData.Entry entry : layer.entries()) {
      if (!entry.icon().m_43947_()) {
        shown++;
      }
    }
    // Ceiling division with a floor of one row: 0 shown icons still reserve one row, and 10 take
    // two.
    return Math.max(1, (shown + PER_ROW - 1) / PER_ROW);
  }

  /** Formats a number without a pointless trailing ".0". */
  private static String trim(float value) {
    // Example: 75.0 prints "75" and 33.333 prints "33.3".
    if (value == (long) value) {
      return Long.toString((long) value);
    }
    return String.format("%.1f", value);
  }
}
