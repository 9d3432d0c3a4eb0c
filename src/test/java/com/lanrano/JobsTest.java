/*
 * Runs each feature of the mod end to end through the JEI and EMI runtimes: the first config and
 * key registration, the coil decorator and slot mixin on GregTech recipes, the size mixin, the
 * meteor and ritual tabs in both viewers, the recipe id copy and the config switches. All tests
 * share the static TestWorld. The helpers start a new runtime on each call, so config and mod-list
 * changes made earlier in a test take effect. reset restores the mod list, screen, shift key and
 * config file afterwards.
 */
package com.lanrano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;
import com.gregtechceu.gtceu.integration.emi.GTEMIPlugin;
import com.gregtechceu.gtceu.integration.jei.GTJEIPlugin;
import com.mojang.blaze3d.platform.InputConstants;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.runtime.EmiRuntime;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileTime;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.JeiRuntime;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** One test a job, through the mod as the host joins it. */
class JobsTest {
    /**
     * emi() and the size test mark EMI loaded, and several tests write the config file. Both are
     * undone here, and the file is deleted before load so that the next test does not read this
     * one's edits.
     */
    @AfterEach
    void reset() throws IOException {
        TestWorld.emi(false);
        TestWorld.MC.f_91080_ = null;
        InputConstants.setKeyDown(340, false);
        Files.deleteIfExists(TestWorld.CONFIG);
        CoilConfig.load();
    }

    /**
     * Starts a new runtime from the GregTech plugin and this mod's plugin, so the categories
     * reflect the config as it stands at the call.
     */
    static JeiRuntime jei() {
        return JeiRuntime.start(List.of(new GTJEIPlugin(), new CoilJeiPlugin()));
    }

    /**
     * Finds a category by its uid string and casts it to the caller's recipe type; orElseThrow
     * fails the test when the tab is absent.
     */
    @SuppressWarnings("unchecked")
    static <T> IRecipeCategory<T> category(JeiRuntime jei, String uid) {
        return (IRecipeCategory<T>) jei.getCategories().stream()
                .filter(c -> c.getRecipeType().getUid().toString().equals(uid)).findFirst().orElseThrow();
    }

    /**
     * Marks EMI loaded before loading, then reads recipes from the recipe manager of the level
     * that TestWorld set.
     */
    static EmiRuntime emi() {
        TestWorld.emi(true);
        return EmiRuntime.load(List.of(new GTEMIPlugin(), new CoilInfoPlugin()), TestWorld.MC.f_91073_.m_7465_());
    }

    /**
     * Widget descriptions of the recipe whose id matches exactly.
     */
    static List<String> widgets(EmiRuntime emi, String id) {
        EmiRecipe recipe = emi.recipes().stream().filter(r -> r.getId().toString().equals(id)).findFirst().orElseThrow();
        return emi.widgets(recipe);
    }

    static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void startWritesTheDefaultConfigAndRegistersTheCopyKey() {
        // FIRST_CONFIG is read right after the mod was constructed in an empty folder; passing it
        // as the message prints the whole file on failure.
        assertTrue(TestWorld.FIRST_CONFIG.contains("\"meteorActivationCost\": 1000000"), TestWorld.FIRST_CONFIG);
        RegisterKeyMappingsEvent event = new RegisterKeyMappingsEvent();
        // Posting on the mod event bus lets the mod's listener add the copy key.
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        assertTrue(event.getMappings().contains(RecipeIdCopy.COPY_KEY));
    }

    @Test
    void jeiDecoratorDrawsTheCoilItsTextAndTooltip() throws IOException {
        JeiRuntime jei = jei();
        // A subclass of GTRecipe: the slot mixin leaves it to the decorator.
        GTRecipe recipe = new GTRecipe(TestWorld.EBF, TestWorld.STEEL.id, List.of(), List.of(),
                TestWorld.tag("ebf_temp", 2000), List.of()) { };
        JeiRuntime.Layout<GTRecipe> layout = jei.createLayout(category(jei, "gtceu:electric_blast_furnace"), recipe);
        List<String> lines = layout.draw(0, 0);
        // Steel needs 2000 K. Of the coils at 1800, 2700 and 3600 K only kanthal and nichrome
        // qualify, and the icon may show either. The text names kanthal, the coolest coil that is
        // hot enough.
        assertTrue(lines.get(0).matches("item at 147,62 gtceu:(kanthal|nichrome)_coil_block"), lines.get(0));
        assertEquals(List.of("text at 7,78 \"Temperature: 2,000 K\"", "text at 7,87 \"Coil: gtceu:kanthal_coil_block\""),
                lines.subList(1, 3));
        // Point 150,65 lies inside the coil icon drawn at 147,62; 120,65 lies outside it and gives
        // no tooltip.
        assertEquals(List.of("Requires gtceu:kanthal_coil_block", "2000 K or hotter"), text(layout.getTooltip(150, 65)));
        assertEquals(List.of(), layout.getTooltip(120, 65));
        // An edit of the file shows on the next frame.
        Files.writeString(TestWorld.CONFIG, "{\"showText\": false}");
        // An explicit modification time guarantees the stamp changes, whatever the file system's
        // clock resolution.
        Files.setLastModifiedTime(TestWorld.CONFIG, FileTime.fromMillis(1000));
        // With showText false, only the coil icon line remains.
        assertEquals(1, layout.draw(0, 0).size());
    }

    @Test
    void jeiMeteorTabShowsTheCatalystLayersAndChances() {
        JeiRuntime jei = jei();
        IRecipeCategory<MeteorData.Meteor> tab = category(jei, "lanrano:blood_magic_meteor");
        // The weak crystal is the catalyst; slot 0 holds the iron ingot catalyst ingredient from
        // TestWorld.meteor.
        assertEquals("[bloodmagic:activationcrystalweak]", jei.getCatalysts(tab.getRecipeType()).toString());
        JeiRuntime.Layout<MeteorData.Meteor> layout = jei.createLayout(tab, jei.getRecipes(tab.getRecipeType()).get(0));
        assertEquals("[minecraft:iron_ingot]", layout.slots.get(0).stacks.toString());
        // 6,83 falls in the first cell, at 4,81, which is the fill of the iron meteor's only
        // layer. Its tooltip gives the entry label, the stack name, then the chance; the layer has
        // no weights, so the fill has all 100%.
        assertEquals(List.of("minecraft:iron_ore", "minecraft:iron_ore", "Fill: 100%"), text(layout.getTooltip(6, 83)));
        // The layer heading starts at y 70, the header height that MeteorLayout gives a meteor
        // with a catalyst.
        assertTrue(layout.draw(0, 0).contains("text at 4,70 \"Layer 1, radius 2\""));
    }

    @Test
    void jeiRitualTabShowsSlotsLinesStructureAndHeading() {
        JeiRuntime jei = jei();
        IRecipeCategory<RitualData.Ritual> tab = category(jei, "lanrano:blood_magic_rituals");
        assertEquals("[bloodmagic:masterritualstone]", jei.getCatalysts(tab.getRecipeType()).toString());
        RitualData.Ritual water = jei.getRecipes(tab.getRecipeType()).stream()
                .filter(r -> r.id().equals("bloodmagic:water")).findFirst().orElseThrow();
        JeiRuntime.Layout<RitualData.Ritual> layout = jei.createLayout(tab, water);
        // The master stone and the weak crystal for level 0 come first, then one stone per rune:
        // the blank rune as the plain ritual stone, then the water stone.
        assertEquals("[[bloodmagic:masterritualstone], [bloodmagic:activationcrystalweak], [bloodmagic:ritualstone], "
                + "[bloodmagic:waterritualstone]]", layout.slots.stream().map(s -> s.stacks).toList().toString());
        List<String> lines = layout.draw(0, 0);
        // Upkeep of 10 every 20 ticks comes from the overrides in TestWorld.ritual.
        assertTrue(lines.contains("text at 6,46 \"Upkeep: 10 LP every 20 ticks\""));
        // Three block lines for a ritual with two runes.
        assertEquals(3, lines.stream().filter(l -> l.startsWith("block ")).count());
        // 8,4 is on the heading, whose tooltip is the ritual's name key with .info appended.
        assertEquals(List.of("ritual.test.info"), text(layout.getTooltip(8, 4)));
    }

    @Test
    void slotMixinAddsCoilAndResearchSlotsInsteadOfTheIcons() {
        JeiRuntime jei = jei();
        JeiRuntime.Layout<GTRecipe> steel = jei.createLayout(category(jei, "gtceu:electric_blast_furnace"),
                TestWorld.STEEL);
        // Slot 2 follows the steel recipe's one input and one output. It is render-only, sits at
        // the decorator's icon position and holds both coils hot enough for 2000 K.
        JeiRuntime.Slot coil = steel.slots.get(2);
        assertEquals(List.of(RecipeIngredientRole.RENDER_ONLY, 147, 62), List.of(coil.role, coil.x, coil.y));
        assertEquals("[gtceu:kanthal_coil_block, gtceu:nichrome_coil_block]", coil.stacks.toString());
        // The slot puts the stack name before the decorator's two lines.
        assertEquals(List.of("gtceu:kanthal_coil_block", "Requires gtceu:kanthal_coil_block", "2000 K or hotter"),
                text(steel.getTooltip(150, 65)));
        // Exactly one item is drawn at 147,62, so the decorator draws no second icon over the
        // slot.
        assertEquals(1, steel.draw(0, 0).stream().filter(l -> l.startsWith("item at 147,62")).count());

        JeiRuntime.Layout<GTRecipe> research = jei.createLayout(category(jei, "gtceu:assembly_line"),
                TestWorld.RESEARCHED);
        // The assembly line recipe gets the data stick and the researched fusion coil as slots 2
        // and 3, with the stick at x 107 and an arrow fill at 126,68.
        assertEquals("[[gtceu:data_stick], [gtceu:fusion_coil]]",
                research.slots.subList(2, 4).stream().map(s -> s.stacks).toList().toString());
        assertEquals(107, research.slots.get(2).x);
        assertTrue(research.draw(0, 0).contains("fill at 126,68 to 136,70 #FF9A9A9A"));
    }

    @Test
    void sizeMixinGrowsTheRecipeViewBy42WithoutEmiAnd20WithIt() {
        // TestWorld gives every type a 176 by 60 UI: 60 + 42 = 102 without EMI and 60 + 20 = 80
        // with it. reset clears the EMI flag.
        assertEquals(102, new GTRecipeTypeUI(176, 60).getJEISize().height);
        TestWorld.emi(true);
        assertEquals(80, new GTRecipeTypeUI(176, 60).getJEISize().height);
    }

    @Test
    void emiDecoratorAddsTheCoilOrResearchWidgets() {
        EmiRuntime emi = emi();
        List<String> steel = widgets(emi, "gtceu:ebf/steel");
        // EMI places the coil slot at 146,61, one pixel up and left of JEI's 147,62, with the
        // tooltip lines joined by ' | '.
        assertTrue(steel.contains("slot at 146,61 [gtceu:kanthal_coil_block, gtceu:nichrome_coil_block] tooltip "
                + "\"Requires gtceu:kanthal_coil_block\" | \"2000 K or hotter\""), steel.toString());
        assertTrue(steel.contains("text at 4,62 \"Temperature: 2,000 K\""));
        List<String> research = widgets(emi, "gtceu:assembly_line/coil");
        // Entries 2 to 4 follow the recipe's input and output: the data stick, the researched
        // item, then an empty arrow at 126,65.
        assertEquals(List.of("slot at 106,61 [gtceu:data_stick] tooltip \"Research data\"",
                "slot at 146,61 [gtceu:fusion_coil] tooltip \"Researched item\"", "texture EMPTY_ARROW at 126,65"),
                research.subList(2, 5));
    }

    @Test
    void emiMeteorCategoryShowsTheLayers() {
        EmiRuntime emi = emi();
        // EMI ids come from the recipe id: bloodmagic:meteor/iron becomes
        // lanrano:/meteor/bloodmagic/meteor/iron.
        assertTrue(widgets(emi, "lanrano:/meteor/bloodmagic/meteor/iron")
                .contains("slot at 4,81 [minecraft:iron_ore] tooltip \"minecraft:iron_ore\" | \"Fill: 100%\""));
        assertEquals("[bloodmagic:activationcrystalweak]", emi.workstations(MeteorEmiRecipe.CATEGORY).toString());
    }

    @Test
    void emiRitualCategoryShowsSlotsDrawingAndHeading() {
        // bloodmagic:water becomes lanrano:/ritual/bloodmagic_water, with the colon turned into an
        // underscore.
        List<String> lines = widgets(emi(), "lanrano:/ritual/bloodmagic_water");
        assertTrue(lines.contains("  text at 4,3 \"ritual.test\""));
        assertTrue(lines.contains("slot at 40,14 [bloodmagic:ritualstone]"));
        // The heading tooltip spans the full 176 width and the top 12 rows.
        assertTrue(lines.contains("tooltip at 0,0 size 176x12 \"ritual.test.info\""));
    }

    /**
     * Opens the steel furnace tab and stores it in TestWorld.MC.f_91080_, which reset clears
     * again; DataRulesTest uses it too.
     */
    static RecipesGui openRecipeScreen() {
        JeiRuntime jei = jei();
        RecipesGui gui = new RecipesGui(jei, category(jei, "gtceu:electric_blast_furnace"));
        TestWorld.MC.f_91080_ = gui;
        return gui;
    }

    @Test
    void copyKeyOverAnySlotOfARecipeCopiesItsId() {
        RecipesGui gui = openRecipeScreen();
        Rect2i rect = gui.getRecipeLayouts().get(0).getRect();
        // 13,13 in the recipe's own coordinates is over a slot; the mouse receives four times
        // these values.
        TestWorld.MC.f_91067_.onMove((rect.m_110085_() + 13) * 4, (rect.m_110086_() + 13) * 4);
        // A cancelled event means the key was consumed.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(gui, 73, 0)));
        assertEquals("gtceu:ebf/steel", TestWorld.MC.f_91068_.getClipboard());
        List<Component> chat = TestWorld.MC.f_91074_.getChat();
        assertEquals("Copied recipe id gtceu:ebf/steel", chat.get(chat.size() - 1).getString());
    }

    @Test
    void shiftClickOnAnOutputCopiesItsRecipeId() {
        RecipesGui gui = openRecipeScreen();
        // Emptied first, so the clipboard check can only pass by a new copy.
        TestWorld.MC.f_91068_.m_90911_("");
        Rect2i rect = gui.getRecipeLayouts().get(0).getRect();
        InputConstants.setKeyDown(340, true);
        // x+126 is the output slot, and key 340 is held as shift for this click.
        assertTrue(MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(gui,
                rect.m_110085_() + 126, rect.m_110086_() + 13, 0)));
        assertEquals("gtceu:ebf/steel", TestWorld.MC.f_91068_.getClipboard());
    }

    @Test
    void switchesTurnTheTabsAndDecoratorsOff() throws IOException {
        // Written before load, so the tabs are off when the runtimes below start.
        Files.writeString(TestWorld.CONFIG, "{\"meteorTab\": false, \"ritualTab\": false}");
        CoilConfig.load();
        // Only GregTech's two categories remain.
        assertEquals(List.of("gtceu:electric_blast_furnace", "gtceu:assembly_line"),
                jei().getCategories().stream().map(c -> c.getRecipeType().getUid().toString()).toList());
        // No EMI recipe in the lanrano namespace is left either.
        assertFalse(emi().recipes().stream().anyMatch(r -> r.getId().m_135827_().equals("lanrano")));
        // emi() marked EMI loaded; clearing it builds the next layout as without EMI.
        TestWorld.emi(false);
        CoilConfig.get().jeiEnabled = false;
        JeiRuntime jei = jei();
        // With jeiEnabled off, the slot mixin adds no coil slot, leaving the input and output.
        assertEquals(2, jei.createLayout(category(jei, "gtceu:electric_blast_furnace"), TestWorld.STEEL)
                .slots.size());
    }
}
