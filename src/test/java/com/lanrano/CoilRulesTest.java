/*
 * Checks CoilInfo.resolve, CoilInfo.layout, CoilIndex and CoilConfig.load against TestWorld's
 * sample world, whose three coils the expected values assume. Each test changes its own fresh
 * CoilConfig rather than the loaded one. The after-each hook switches EMI mode back off, so the
 * layout test can't leak into the others.
 */
package com.lanrano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules of CoilInfo.resolve and layout, CoilIndex and CoilConfig.load. */
class CoilRulesTest {
    /**
     * JUnit creates a new instance per test, so each test starts from the field defaults and never
     * reads the file.
     */
    private final CoilConfig config = new CoilConfig();

    @AfterEach
    void reset() {
        TestWorld.emi(false);
    }

    private CoilInfo.Result resolve(String category, Object recipe) {
        return CoilInfo.resolve(config, ResourceLocation.m_135820_(category), recipe);
    }

    private static GTRecipe recipe(CompoundTag data) {
        return TestWorld.gt(TestWorld.EBF, "gtceu:ebf/test", data);
    }

    /**
     * Renders a result as stack, mode and required value, e.g. gtceu:kanthal_coil_block
     * temperature 2000, or null when nothing resolves.
     */
    private String coil(String category, Object recipe) {
        CoilInfo.Result result = resolve(category, recipe);
        return result == null ? null : result.coil().stack() + " " + result.mode() + " " + result.required();
    }

    @Test
    void disabledConfigShowsNothing() {
        config.enabled = false;
        // Disabling the mod suppresses both the coil and the research results.
        assertNull(resolve("gtceu:electric_blast_furnace", TestWorld.STEEL));
        assertNull(resolve("gtceu:assembly_line", TestWorld.RESEARCHED));
    }

    @Test
    void excludedCategorySkipsOnlyTheCoilAndResearchHasItsOwnSwitches() {
        // This recipe carries both an ebf_temp of 2000 and RESEARCHED's research condition, so the
        // test can show which switch removes which part.
        GTRecipe both = TestWorld.gt(TestWorld.ASSEMBLY, "gtceu:assembly_line/both", TestWorld.tag("ebf_temp", 2000),
                TestWorld.RESEARCHED.conditions.get(0));
        config.excludedCategories.add("gtceu:assembly_line");
        CoilInfo.Result result = resolve("gtceu:assembly_line", both);
        // With the category excluded, the coil is gone, but research still resolves to the data
        // stick and the fusion coil target.
        assertEquals(List.of("gtceu:data_stick", "gtceu:fusion_coil", "false"),
                List.of(result.research().toString(), result.target().toString(), "" + result.hasCoil()));
        config.researchExcludedCategories.add("gtceu:assembly_line");
        // Research goes either when the category is in researchExcludedCategories or when
        // showResearchIcon is off; with the coil also excluded nothing is left, so resolve returns
        // null.
        assertNull(resolve("gtceu:assembly_line", both));
        config.researchExcludedCategories.clear();
        config.showResearchIcon = false;
        assertNull(resolve("gtceu:assembly_line", both));
    }

    @Test
    void namespaceFilterGivesWayToAnExplicitEntry() {
        // other is not in the default namespaces, which hold only gtceu; an entry for the exact
        // category id overrides that filter, and 2000 then picks Kanthal at 2700 because
        // Cupronickel's 1800 is too low.
        assertNull(resolve("other:furnace", TestWorld.STEEL));
        CoilConfig.Entry entry = new CoilConfig.Entry();
        entry.dataKey = "ebf_temp";
        config.categories.put("other:furnace", entry);
        assertEquals("gtceu:kanthal_coil_block temperature 2000", coil("other:furnace", TestWorld.STEEL));
    }

    @Test
    void recipeDataMustHoldAKnownPositiveReachableRequirement() {
        String ebf = "gtceu:electric_blast_furnace";
        // Each case yields null: no recipe, no tag, an empty tag, only an unknown key, a zero
        // requirement, and 3601, which is above the hottest coil's 3600.
        assertNull(resolve(ebf, null));
        assertNull(resolve(ebf, recipe(null)));
        assertNull(resolve(ebf, recipe(new CompoundTag())));
        assertNull(resolve(ebf, recipe(TestWorld.tag("heat", 2000))));
        assertNull(resolve(ebf, recipe(TestWorld.tag("ebf_temp", 0))));
        assertNull(resolve(ebf, recipe(TestWorld.tag("ebf_temp", 3601))));
        CoilConfig.Entry entry = new CoilConfig.Entry();
        entry.dataKey = "heat";
        config.categories.put(ebf, entry);
        // An explicit entry uses only its own key, so STEEL, which holds ebf_temp but not heat,
        // gives null rather than falling back to auto-detection.
        assertNull(resolve(ebf, TestWorld.STEEL));
        config.categories.clear();
        config.autoDetect = false;
        // With autoDetect off and no explicit entry, no key is tried at all.
        assertNull(resolve(ebf, TestWorld.STEEL));
        config.autoDetect = true;
        CompoundTag two = TestWorld.tag("ebf_temp", 2000);
        two.m_128405_("heat", 3000);
        config.autoDetectKeys = List.of("heat", "ebf_temp");
        // Keys are tried in list order, so heat 3000 wins over ebf_temp 2000 and needs Nichrome,
        // the only coil reaching 3000.
        assertEquals("gtceu:nichrome_coil_block temperature 3000", coil(ebf, recipe(two)));
    }

    @Test
    void modesPickTheLowestCoilByTemperatureLevelOrTier() {
        CoilConfig.Entry entry = new CoilConfig.Entry();
        entry.dataKey = "coil";
        config.categories.put("gtceu:electric_blast_furnace", entry);
        GTRecipe two = recipe(TestWorld.tag("coil", 2));
        entry.mode = "level";
        assertEquals("gtceu:nichrome_coil_block level 2", coil("gtceu:electric_blast_furnace", two));
        entry.mode = "tier";
        assertEquals("gtceu:kanthal_coil_block tier 1",
                coil("gtceu:electric_blast_furnace", recipe(TestWorld.tag("coil", 1))));
        entry.mode = "heat";
        // An unknown mode counts as temperature but keeps its name in the result: temperature 2 is
        // met by every coil, and the lowest is Cupronickel.
        assertEquals("gtceu:cupronickel_coil_block heat 2", coil("gtceu:electric_blast_furnace", two));
        assertEquals("[gtceu:cupronickel_coil_block, gtceu:kanthal_coil_block, gtceu:nichrome_coil_block]",
                CoilIndex.allMatching("temperature", 1).stream().map(CoilIndex.Coil::stack).toList().toString());
        // No coil has tier 3, the highest tier being 2, so the list is empty.
        assertEquals(List.of(), CoilIndex.allMatching("tier", 3));
    }

    @Test
    void logsTheFirstOutcomeOfACategoryOnly() {
        config.logMatches = true;
        // Expects the logger to write to System.err; the original stream is restored in finally
        // even if resolve throws.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            resolve("gtceu:log_once", recipe(null));
            resolve("gtceu:log_once", TestWorld.STEEL);
            resolve("gtceu:log_once", TestWorld.RESEARCHED);
        } finally {
            System.setErr(err);
        }
        String log = out.toString();
        assertTrue(log.contains("gtceu:log_once -> no recipe data found"), log);
        // The log must hold the no-data line and the research line, but no line for STEEL's
        // ebf_temp=2000 match after the category's first outcome.
        assertFalse(log.contains("ebf_temp=2000"), log);
        assertTrue(log.contains("gtceu:log_once -> drawing research requirement"), log);
    }

    @Test
    void layoutUnderJeiAtTheRightEdgeAndUnderEmiAfterTheText() {
        // The records pin every coordinate: the JEI case uses width 176, and the EMI case width 0
        // with offsetX 5, so any change to CoilInfo.layout must update both.
        assertEquals(new CoilInfo.Layout(7, 76, 85, 146, 59, 106, 126, 63), CoilInfo.layout(config, 176, 100));
        TestWorld.emi(true);
        config.offsetX = 5;
        assertEquals(new CoilInfo.Layout(4, 82, 91, 119, 81, 79, 99, 85), CoilInfo.layout(config, 0, 100));
    }

    @Test
    void configLoadWritesMissingKeepsAbsentFieldsAndSurvivesABrokenFile() throws IOException {
        try {
            // Files.delete throws when the file is absent, so the file must already exist when
            // this test starts.
            Files.delete(TestWorld.CONFIG);
            assertTrue(CoilConfig.load().meteorTab);
            // A missing file is written with the defaults, which include the ebf_temp auto-detect
            // key.
            assertTrue(Files.readString(TestWorld.CONFIG).contains("\"ebf_temp\""));
            Files.writeString(TestWorld.CONFIG, "{\"meteorTab\": false, \"namespaces\": [\"x\"]}");
            CoilConfig partial = CoilConfig.load();
            // Absent fields keep their defaults, while a list given in the file replaces the
            // default list rather than adding to it.
            assertEquals(List.of(false, true, List.of("x"), 1000000),
                    List.of(partial.meteorTab, partial.ritualTab, partial.namespaces, partial.meteorActivationCost));
            Files.writeString(TestWorld.CONFIG, "{\"meteorTab\": fa");
            // A truncated file fails to parse, and load falls back to the defaults.
            assertTrue(CoilConfig.load().meteorTab);
        } finally {
            Files.deleteIfExists(TestWorld.CONFIG);
            // Runs even after a failed assertion: the file is removed, and load writes fresh
            // defaults and resets the shared instance for later tests.
            CoilConfig.load();
        }
    }
}
