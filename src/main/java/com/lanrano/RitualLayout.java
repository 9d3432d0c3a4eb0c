/*
 * Builds the EMI panel for one ritual from a Ritual record. It maps rune types to Blood Magic
 * items and blocks through the Forge registries, groups runes by type for the slot row, and
 * formats the text lines. It also renders every rune position plus the master stone as a rotating
 * 3D structure. The class holds no state: each paint call reads the clock, so every frame gets a
 * new rotation angle. A missing registry entry becomes either a stack that slotStacks leaves out
 * or a fallback block in the 3D view.
 */
package com.lanrano;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The ritual's panel, laid out so that everything fits without scrolling:
 *
 *   y=3    heading: ritual name
 *   y=14   slot row: master stone, crystal, every rune stone by type
 *   y=36   lines: activation, upkeep, crystal level, rune count
 *   y=78   the 3D structure, proportions preserved, slowly rotating
 *
 * The structure shows the real block shape; type and count live in the slots.
 */
final class RitualLayout {

    static final int WIDTH = 176;
    static final int HEIGHT = 200;

    static final int TEXT_X = 4;
    static final int TITLE_Y = 3;
    static final int SLOT_X = 4;
    static final int SLOT_Y = 14;
    static final int SLOT = 18;
    static final int LINES_Y = 36;
    static final int GRID_TOP = 78;
    static final int GRID_HEIGHT = 118;   // to the bottom edge

    private RitualLayout() {}

    /**
     * Opaque ARGB colour per rune type; any other string, including "blank", falls to grey.
     */
    static int color(String type) {
        return switch (type) {
            case "fire" -> 0xFFE04A3C;
            case "water" -> 0xFF3C8DE0;
            case "earth" -> 0xFF4CAF50;
            case "air" -> 0xFFE8E8E8;
            case "dusk" -> 0xFF3A3A48;
            case "dawn" -> 0xFFE8B84A;
            default -> 0xFF8A8A8A; // blank
        };
    }

    /** The rune stone item of a type (hard fallback: blank stone). */
    static ItemStack runeStack(String type, int count) {
        // Any type not listed here, such as "blank", maps to the plain ritual stone.
        String path = switch (type) {
            case "fire" -> "fireritualstone";
            case "water" -> "waterritualstone";
            case "earth" -> "earthritualstone";
            case "air" -> "airritualstone";
            case "dusk" -> "duskritualstone";
            case "dawn" -> "lightritualstone";
            default -> "ritualstone";
        };
        return stack(path, count);
    }

    /** The master ritual stone, anchor of the ritual. */
    static ItemStack masterStone() {
        return stack("masterritualstone", 1);
    }

    /** Activation crystal for a crystal level; higher levels have no item here. */
    static ItemStack crystal(int level) {
        // Only levels 0 and 1 name an item; any other level, e.g. 2, returns ItemStack.f_41583_
        // without a registry lookup.
        String path = switch (level) {
            case 0 -> "activationcrystalweak";
            case 1 -> "activationcrystalawakened";
            default -> null;
        };
        return path == null ? ItemStack.f_41583_ : stack(path, 1);
    }

    private static ItemStack stack(String path, int count) {
        Item it = ForgeRegistries.ITEMS
                .getValue(new ResourceLocation("bloodmagic", path));
        // Covers both a null lookup and a result equal to Items.f_41852_, so an unknown path never
        // becomes a stack of that item.
        return it == null || it == Items.f_41852_
                ? ItemStack.f_41583_ : new ItemStack(it, count);
    }

    /**
     * Fixes the slot order; a rune whose type is not in this array is never counted.
     */
    private static final String[] RUNE_ORDER = {"blank", "water", "fire", "earth", "air", "dusk", "dawn"};

    /** Runes per type (only the types that actually occur). */
    static Map<String, Integer> counts(RitualData.Ritual r) {
        // LinkedHashMap keeps RUNE_ORDER order, so runes fire, water, water give {water=2, fire=1}
        // even though fire came first.
        Map<String, Integer> map = new LinkedHashMap<>();
        for (String t : RUNE_ORDER) {
            int n = 0;
            // One pass over all runes per listed type; types with zero hits are left out.
            for (RitualData.Rune rn : r.runes()) if (rn.type().equals(t)) n++;
            if (n > 0) map.put(t, n);
        }
        return map;
    }

    /** Slot row: master stone, crystal, one stack per rune type. */
    static List<ItemStack> slotStacks(RitualData.Ritual r) {
        List<ItemStack> out = new ArrayList<>();
        ItemStack stone = masterStone();
        // Each stack is added only when m_41619_ is false, so a missing item shifts later slots
        // left instead of leaving a gap.
        if (!stone.m_41619_()) out.add(stone);
        ItemStack crys = crystal(r.crystal());
        if (!crys.m_41619_()) out.add(crys);
        for (var e : counts(r).entrySet()) {
            // The rune count per type becomes the stack size shown in the slot.
            ItemStack s = runeStack(e.getKey(), e.getValue());
            if (!s.m_41619_()) out.add(s);
        }
        return out;
    }

    /** The long lines below the slot row. */
    static List<Component> lines(RitualData.Ritual r) {
        List<Component> l = new ArrayList<>();
        // %,d groups digits with the default locale's separator, e.g. 25000 gives "25,000" in
        // English.
        l.add(Component.m_237110_("lanrano.ritual.activation", String.format("%,d", r.activation()))
                .m_130940_(ChatFormatting.RED));
        // Needs both values above 0, which also hides the 0 fallback from RitualData; with 4 lines
        // at 10-pixel steps the text sits at y 36, 46, 56 and 66, above GRID_TOP.
        if (r.refreshCost() > 0 && r.refreshTime() > 0)
            l.add(Component.m_237110_("lanrano.ritual.upkeep", String.format("%,d", r.refreshCost()), r.refreshTime())
                    .m_130940_(ChatFormatting.DARK_RED));
        // Shown one-based: level 0 appears as 1.
        l.add(Component.m_237110_("lanrano.ritual.crystal", r.crystal() + 1).m_130940_(ChatFormatting.GRAY));
        l.add(Component.m_237110_("lanrano.ritual.runes", r.runes().size()).m_130940_(ChatFormatting.GRAY));
        return l;
    }

    /**
     * Same mapping as runeStack, plus a "master" case used for the centre block.
     */
    private static String runePath(String type) {
        return switch (type) {
            case "fire" -> "fireritualstone";
            case "water" -> "waterritualstone";
            case "earth" -> "earthritualstone";
            case "air" -> "airritualstone";
            case "dusk" -> "duskritualstone";
            case "dawn" -> "lightritualstone";
            case "master" -> "masterritualstone";
            default -> "ritualstone";
        };
    }

    private static BlockState stateOf(String type) {
        Block b = ForgeRegistries.BLOCKS
                .getValue(new ResourceLocation("bloodmagic", runePath(type)));
        // A null lookup or Blocks.f_50016_ is replaced by Blocks.f_50069_, so every position still
        // draws a block.
        if (b == null || b == Blocks.f_50016_)
            b = Blocks.f_50069_;
        return b.m_49966_();
    }

    static void paint(GuiGraphics g, RitualData.Ritual r) {
        Minecraft mc = Minecraft.m_91087_();

        g.m_280614_(mc.f_91062_,
                Component.m_237115_(r.nameKey()).m_130940_(ChatFormatting.GOLD), TEXT_X, TITLE_Y, 0xFFFFFF, true);

        int ly = LINES_Y;
        for (Component line : lines(r)) {
            g.m_280614_(mc.f_91062_, line, TEXT_X + 2, ly, 0xFFFFFF, true);
            ly += 10;
        }

        // The structure is drawn after the heading and text lines.
        paintBlocks(g, mc, r);
    }

    private static void paintBlocks(GuiGraphics g, Minecraft mc, RitualData.Ritual r) {
        // Bounds start at 0 so the master stone at the origin is always inside the box.
        int minX = 0, maxX = 0, minY = 0, maxY = 0, minZ = 0, maxZ = 0;
        for (RitualData.Rune rn : r.runes()) {
            minX = Math.min(minX, rn.x()); maxX = Math.max(maxX, rn.x());
            minY = Math.min(minY, rn.y()); maxY = Math.max(maxY, rn.y());
            minZ = Math.min(minZ, rn.z()); maxZ = Math.max(maxZ, rn.z());
        }
        // Fit the footprint diagonal and the height into the structure area.
        float footX = maxX - minX + 1, footZ = maxZ - minZ + 1, ySpan = maxY - minY + 1;
        float diag = (float) Math.sqrt(footX * footX + footZ * footZ);
        // Takes the smaller of the width fit and the height fit, capped at 16. For a 9×9 footprint
        // one block high: diag ≈ 12.73, width term 164 / 12.73 ≈ 12.88, height term 112 / 7.36 ≈
        // 15.2, so scale ≈ 12.88.
        float scale = Math.min(16f, Math.min((WIDTH - 12f) / diag, (GRID_HEIGHT - 6f) / (diag * 0.5f + ySpan)));
        // The +1 treats each coordinate as a block spanning x to x+1, so minX -4 and maxX 4 give
        // cx 0.5.
        float cx = (minX + maxX + 1) / 2f, cy = (minY + maxY + 1) / 2f, cz = (minZ + maxZ + 1) / 2f;

        // One full turn every 24 seconds.
        float spin = (System.currentTimeMillis() % 24000L) / 24000f * 360f;

        PoseStack pose = g.m_280168_();
        MultiBufferSource.BufferSource buf = g.m_280091_();
        pose.m_85836_();
        // Moves the origin to the centre of the structure area, (88, 137), and 150 units along z.
        pose.m_252880_(WIDTH / 2f, GRID_TOP + GRID_HEIGHT / 2f, 150f);
        // The negative y scale makes block y grow upward, since screen y grows downward.
        pose.m_85841_(scale, -scale, scale);
        // Fixed 30° tilt, followed by the time-based spin, composed onto the pose in that order.
        pose.m_252781_(Axis.f_252529_.m_252977_(30f));
        pose.m_252781_(Axis.f_252436_.m_252977_(spin));
        // Depth test on for the 3D blocks.
        RenderSystem.enableDepthTest();
        Lighting.m_84931_();

        // Runes and the master stone share one loop; the master is appended last at the origin.
        List<Object[]> blocks = new ArrayList<>();
        for (RitualData.Rune rn : r.runes()) blocks.add(new Object[]{rn.x(), rn.y(), rn.z(), rn.type()});
        blocks.add(new Object[]{0, 0, 0, "master"});

        for (Object[] b : blocks) {
            pose.m_85836_();
            // Subtracting the centre puts the middle of the bounding box on the rotation pivot.
            pose.m_252880_((int) b[0] - cx, (int) b[1] - cy, (int) b[2] - cz);
            // 15728880 = full brightness
            mc.m_91289_().renderSingleBlock(stateOf((String) b[3]), pose, buf,
                    15728880, OverlayTexture.f_118083_, ModelData.EMPTY, null);
            // Popping per block keeps the translations from adding up across blocks.
            pose.m_85849_();
        }

        g.m_280262_();
        // Undoes the outer push, so later widgets see the pose as it was before the structure was
        // drawn.
        pose.m_85849_();
        Lighting.m_84931_();
    }

    /** Tooltip by mouse coordinate (absolute); currently none. */
    static List<Component> tooltip(RitualData.Ritual r, double mouseX, double mouseY) {
        // Returns an empty list for any ritual and position.
        return List.of();
    }

    /** Hover text for the heading strip: the ritual's info line. */
    static List<Component> info(RitualData.Ritual r) {
        // The key is the name key with ".info" appended; addWidgets shows it on hover over the top
        // 12 pixels of the panel.
        return List.of(Component.m_237115_(r.nameKey() + ".info").m_130940_(ChatFormatting.GRAY));
    }
}
