/*
 * Checks the data rules beneath the tabs: how MeteorData turns a layer's weights into percent
 * chances and icons, how MeteorLayout places cells, labels and heights while skipping empty icons,
 * how RitualData and RitualLayout build the slot row and text lines, how GtRecipeTypes.discover
 * copes with a registry whose keys are empty, and when the recipe id copy leaves an event alone.
 * Each test builds its own inputs on the shared TestWorld. reset undoes the screen, the held key
 * and any config change, so the tests can run in any order.
 */
package com.lanrano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.api.registry.GTRegistry;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.IntStream;

import mezz.jei.gui.recipes.RecipesGui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import wayoftime.bloodmagic.BloodMagic;
import wayoftime.bloodmagic.common.meteor.MeteorLayer;
import wayoftime.bloodmagic.common.meteor.RandomBlockContainer;
import wayoftime.bloodmagic.common.recipe.BloodMagicRecipeType;
import wayoftime.bloodmagic.ritual.Ritual;
import wayoftime.bloodmagic.ritual.RitualComponent;

/** The rules under the meteor and ritual pages, the recipe type discovery and the recipe id copy. */
class DataRulesTest {
    private static final String ORE = "minecraft:iron_ore";

    /**
     * Clears the field that JobsTest.openRecipeScreen fills, releases key 340, which the copy test
     * holds down, and reloads the config so that the copyRecipeId switch set below cannot leak
     * into the next test.
     */
    @AfterEach
    void reset() {
        TestWorld.MC.f_91080_ = null;
        InputConstants.setKeyDown(340, false);
        CoilConfig.load();
    }

    /**
     * Loads one meteor recipe holding only the given layer and renders that layer's entries as
     * "label role chance icon". The icon is the single stack, or the count of stacks when there
     * are zero or several, for example "test:goo weighted 15.0 test:goo".
     */
    private static String entries(MeteorLayer layer) {
        List<MeteorData.Meteor> meteors = MeteorData.load(new RecipeManager(List.of(
                TestWorld.meteor("bloodmagic:meteor/t", layer))));
        return meteors.get(0).layers().get(0).entries().stream().map(e -> {
            ItemStack[] icons = e.icon().m_43908_();
            return e.label() + " " + e.role() + " " + e.chance() + " " + (icons.length == 1 ? icons[0] : icons.length);
        }).toList().toString();
    }

    private static Map.Entry<RandomBlockContainer, Integer> weight(String entry, int weight) {
        return Map.entry(new RandomBlockContainer(entry), weight);
    }

    @Test
    void meteorChancesShareTheTotalWeightWithTheFill() {
        // The ';' entry below names this fluid, and its label and icon come out as test:goo.
        ForgeRegistries.FLUIDS.register(ResourceLocation.m_135820_("test:goo"), new Fluid(TestWorld.item("test:goo")));
        RandomBlockContainer ore = new RandomBlockContainer(ORE);
        // Weights 2 and 3 sum to 5, and with the extra 15 the total is 20, above the floor of 10.
        // The entries therefore get 10% and 15%, the fill keeps 100 - 25 = 75 and the shell shows
        // -1, as it has no chance. The goo comes before the ore though listed after it, so
        // weighted entries read highest chance first.
        assertEquals("[" + ORE + " fill 75.0 " + ORE + ", test:goo weighted 15.0 test:goo, " + ORE + " weighted 10.0 "
                + ORE + ", " + ORE + " shell -1.0 " + ORE + "]", entries(new MeteorLayer(2, 15, 10,
                List.of(weight(ORE, 2), weight(";test:goo", 3)), ore, ore)));
        // Here the weight 2 plus 0 is below the floor of 10, so the total is 10, the ore gets 2/10
        // = 20% and the fill 80; a null shell adds no entry.
        assertEquals("[" + ORE + " fill 80.0 " + ORE + ", " + ORE + " weighted 20.0 " + ORE + "]",
                entries(new MeteorLayer(2, 0, 10, List.of(weight(ORE, 2)), ore, null)));
        // A total of zero yields 0.0 for the weighted entry rather than a division by zero, and
        // the fill takes all 100.
        assertEquals("[" + ORE + " fill 100.0 " + ORE + ", " + ORE + " weighted 0.0 " + ORE + "]",
                entries(new MeteorLayer(2, 0, 0, List.of(weight(ORE, 0)), ore, null)));
    }

    @Test
    void tagEntriesArePinnedOrCappedAndUnknownEntriesShowNoIcon() {
        // Forty-one blocks, b0 to b40, one more than the 40 icons the fill shows below.
        List<Block> blocks = IntStream.range(0, 41).mapToObj(i -> new Block(new Item("b" + i))).toList();
        ForgeRegistries.BLOCKS.tags().bind(TagKey.m_203882_(Registries.f_256747_,
                ResourceLocation.m_135820_("test:many")), blocks);
        // The bare tag shows 40 of its 41 blocks and '#1' pins the icon to b1. '#41' is past the
        // last index, 40, so it falls back to the capped 40. An unknown fluid or block leaves the
        // icon empty, with count 0.
        assertEquals("[#test:many fill 100.0 40, #test:many weighted 0.0 b1, #test:many weighted 0.0 40, "
                + "test:none weighted 0.0 0, test:none weighted 0.0 0]", entries(new MeteorLayer(1, 0, 0,
                List.of(weight("#test:many#1", 0), weight("#test:many#41", 0), weight(";test:none", 0),
                        weight("test:none", 0)), new RandomBlockContainer("#test:many"), null)));
    }

    @Test
    void unreadableMeteorRecipesAreSkipped() {
        // A recipe of the meteor type that is not a RecipeMeteor, so load must skip it and still
        // return the good recipe after it.
        Recipe<Object> noInput = new Recipe<>() {
            public ResourceLocation m_6423_() {
                return ResourceLocation.m_135820_("bloodmagic:meteor/broken");
            }

            public RecipeType<?> m_6671_() {
                return BloodMagicRecipeType.METEOR;
            }
        };
        assertEquals("[bloodmagic:meteor/ok]", MeteorData.load(new RecipeManager(List.of(noInput,
                TestWorld.meteor("bloodmagic:meteor/ok")))).stream().map(MeteorData.Meteor::id).toList().toString());
    }

    @Test
    void meteorPageRowsHeightsAndCellsSkipEmptyIcons() {
        MeteorData.Entry shown = new MeteorData.Entry("x", Ingredient.m_43927_(new ItemStack(TestWorld.IRON)), 1f, "fill");
        MeteorData.Entry empty = new MeteorData.Entry("y", Ingredient.f_43901_, 1f, "fill");
        List<MeteorData.Entry> eleven = new ArrayList<>(Collections.nCopies(10, shown));
        eleven.add(3, empty);
        MeteorData.Meteor meteor = new MeteorData.Meteor(null, Ingredient.f_43901_, 1, 2f, 5,
                List.of(new MeteorData.Layer(4, eleven), new MeteorData.Layer(5, List.of(empty))));
        // The header is 70 tall. The first layer, with two cell rows, takes 51 and the second,
        // with no cells, takes 33, so the 18 between them is the extra row. The second layer's
        // label starts at 70 + 51 = 121.
        assertEquals(List.of(70, 70 + 51 + 33), List.of(MeteorLayout.headerHeight(meteor), MeteorLayout.height(meteor)));
        List<MeteorLayout.Cell> cells = MeteorLayout.cells(meteor);
        // The empty ingredient at index 3 gets no cell, so eleven entries make ten cells, in rows
        // of nine placed 18 apart from x 4. Cell 3 is the fourth shown entry, at 4 + 3 × 18 = 58,
        // and cell 9 wraps to x 4 one row lower, at 81 + 18 = 99.
        assertEquals(List.of(10, 58, 81, 4, 99, 121), List.of(cells.size(), cells.get(3).x(), cells.get(3).y(),
                cells.get(9).x(), cells.get(9).y(), MeteorLayout.labels(meteor).get(1).y()));
        // With a null catalyst and a zero float the header is 10 shorter, at 60.
        assertEquals(60, MeteorLayout.headerHeight(new MeteorData.Meteor(null, null, 1, 0f, 5, List.of())));
    }

    @Test
    void unreadableRitualsAreSkipped() {
        // Its gatherComponents throws, so RitualData.load must drop this ritual and keep the water
        // ritual that TestWorld registered.
        BloodMagic.RITUAL_MANAGER.registerRitual("test:broken", new Ritual(0, 0, "ritual.broken") {
            public int getRefreshCost() {
                return 0;
            }

            public void gatherComponents(Consumer<RitualComponent> components) {
                throw new IllegalStateException("unreadable");
            }
        });
        assertEquals(List.of("bloodmagic:water"), RitualData.load().stream().map(RitualData.Ritual::id).toList());
    }

    @Test
    void ritualSlotRowFollowsCrystalAndRuneOrderAndUpkeepNeedsBothValues() {
        // Two fire runes, one water rune and one dusk rune. TestWorld registers no dusk stone, so
        // the row below shows none, while the line count still counts all 4 runes.
        List<RitualData.Rune> runes = List.of(new RitualData.Rune(1, 0, 0, "fire"), new RitualData.Rune(0, 0, 1, "water"),
                new RitualData.Rune(-1, 0, 0, "fire"), new RitualData.Rune(0, 0, -1, "dusk"));
        // Crystal level 1 maps to the awakened crystal. The water stone comes before the fire
        // stones though listed after them, and the two fire runes merge into one stack of 2.
        assertEquals("[bloodmagic:masterritualstone, bloodmagic:activationcrystalawakened, bloodmagic:waterritualstone, "
                + "2 bloodmagic:fireritualstone]", RitualLayout.slotStacks(
                new RitualData.Ritual("t", "k", 1, 100, 5, 20, runes, List.of())).toString());
        // Crystal level 2 has no registered item, so the row has no crystal. An upkeep time of 0
        // drops the upkeep line, leaving three lines, with the crystal shown one higher, as level
        // 3.
        RitualData.Ritual noTime = new RitualData.Ritual("t", "k", 2, 100, 5, 0, runes, List.of());
        assertEquals("[bloodmagic:masterritualstone, bloodmagic:waterritualstone, 2 bloodmagic:fireritualstone]",
                RitualLayout.slotStacks(noTime).toString());
        assertEquals(List.of("Activation: 100 LP", "Activation crystal: level 3", "Rune stones: 4"),
                JobsTest.text(RitualLayout.lines(noTime)));
        // With both upkeep values present, the upkeep line sits second, after activation.
        assertEquals("Upkeep: 5 LP every 20 ticks", RitualLayout.lines(
                new RitualData.Ritual("t", "k", 0, 100, 5, 20, runes, List.of())).get(1).getString());
    }

    @Test
    void recipeTypesFallBackToRegistryNamesWhenTheKeysGiveNone() {
        // RECIPE_TYPES is a shared static, so it is saved here and put back in finally even when
        // the assertion fails.
        GTRegistry<GTRecipeType> registry = GTRegistries.RECIPE_TYPES;
        // A registry that reports no keys, which leaves discover to find EBF by its registryName.
        GTRegistries.RECIPE_TYPES = new GTRegistry<>() {
            @Override
            public Set<ResourceLocation> keys() {
                return Set.of();
            }
        };
        GTRegistries.RECIPE_TYPES.register(TestWorld.EBF.registryName, TestWorld.EBF);
        try {
            assertEquals(List.of(TestWorld.EBF.registryName), GtRecipeTypes.discover());
        } finally {
            GTRegistries.RECIPE_TYPES = registry;
        }
    }

    /**
     * Forge's post returns true when the event was cancelled, so assertFalse means the copy
     * handler left the event alone.
     */
    private static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    @Test
    void copyIgnoresOtherKeysScreensAndTheSwitchAndConsumesOnlyWhatItCopied() {
        RecipesGui gui = JobsTest.openRecipeScreen();
        Rect2i rect = gui.getRecipeLayouts().get(0).getRect();
        int x = rect.m_110085_();
        int y = rect.m_110086_();
        // Mouse coordinates are passed four times the screen ones, as in JobsTest's copy-key test.
        TestWorld.MC.f_91067_.onMove((x + 40) * 4, (y + 40) * 4);
        // Seeded so that a copy by any step below would replace it; the final assertion checks
        // that none did.
        TestWorld.MC.f_91068_.m_90911_("before");
        // Key 74 is not the copy key, 73.
        assertFalse(post(new ScreenEvent.KeyPressed.Pre(gui, 74, 0)));
        // The copy key pressed on a screen other than the recipe screen.
        assertFalse(post(new ScreenEvent.KeyPressed.Pre(new Screen(Component.m_237113_("other")), 73, 0)));
        // A click on the output at x+126 without shift held.
        assertFalse(post(new ScreenEvent.MouseButtonPressed.Pre(gui, x + 126, y + 13, 0)));
        InputConstants.setKeyDown(340, true);
        // Shift is held, but x+13 is not where a shift-click copies; JobsTest copies by
        // shift-click at x+126.
        assertFalse(post(new ScreenEvent.MouseButtonPressed.Pre(gui, x + 13, y + 13, 0)));
        // With copyRecipeId off, neither the key nor a shift-click on the output copies.
        CoilConfig.get().copyRecipeId = false;
        assertFalse(post(new ScreenEvent.KeyPressed.Pre(gui, 73, 0)));
        assertFalse(post(new ScreenEvent.MouseButtonPressed.Pre(gui, x + 126, y + 13, 0)));
        CoilConfig.get().copyRecipeId = true;
        // The switch is back on, but the pointer is moved to 0,0, away from the recipe, so the key
        // has nothing to copy.
        TestWorld.MC.f_91067_.onMove(0, 0);
        assertFalse(post(new ScreenEvent.KeyPressed.Pre(gui, 73, 0)));
        assertEquals("before", TestWorld.MC.f_91068_.getClipboard());
    }
}
