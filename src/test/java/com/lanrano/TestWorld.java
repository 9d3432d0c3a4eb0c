/*
 * Builds, once, when the class first loads, the world all tests share: GregTech recipe types and
 * coils, Blood Magic ritual blocks, crystals and the water ritual, and a client level holding the
 * steel, research and iron meteor recipes. A local player comes next, and then the mod itself,
 * constructed in a fresh temporary game folder. Tests that change these statics put them back.
 */
package com.lanrano;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.RecipeCondition;
import com.gregtechceu.gtceu.api.recipe.ResearchData;
import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.common.block.CoilType;
import com.gregtechceu.gtceu.common.recipe.condition.ResearchCondition;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.loading.LoadingModList;
import net.minecraftforge.registries.ForgeRegistries;

import wayoftime.bloodmagic.BloodMagic;
import wayoftime.bloodmagic.common.meteor.MeteorLayer;
import wayoftime.bloodmagic.common.meteor.RandomBlockContainer;
import wayoftime.bloodmagic.common.recipe.BloodMagicRecipeType;
import wayoftime.bloodmagic.recipe.RecipeMeteor;
import wayoftime.bloodmagic.ritual.EnumRuneType;
import wayoftime.bloodmagic.ritual.Ritual;
import wayoftime.bloodmagic.ritual.RitualComponent;

/** The small world every test shares, built once; the mod is constructed in an empty game folder. */
final class TestWorld {
    static final Minecraft MC = Minecraft.m_91087_();
    static final GTRecipeType EBF = recipeType("gtceu:electric_blast_furnace");
    static final GTRecipeType ASSEMBLY = recipeType("gtceu:assembly_line");
    static final Item IRON = item("minecraft:iron_ingot");
    static final Item DATA_STICK = item("gtceu:data_stick");
    /**
     * Static fields initialise in textual order, so IRON and EBF must stay above STEEL, and
     * DATA_STICK above RESEARCHED; otherwise gt and the research entry would see null.
     */
    static final GTRecipe STEEL = gt(EBF, "gtceu:ebf/steel", tag("ebf_temp", 2000));
    static final GTRecipe RESEARCHED = gt(ASSEMBLY, "gtceu:assembly_line/coil", new CompoundTag(),
            new ResearchCondition(new ResearchData(List.of(
                    new ResearchData.ResearchEntry("gtceu:fusion_coil", new ItemStack(DATA_STICK))))));

    /**
     * Assigned in the static block below; the catch rethrows, so both are always set once the
     * class has loaded.
     */
    static final Path CONFIG;
    /** The config file as constructing the mod in an empty game folder wrote it. */
    static final String FIRST_CONFIG;

    static {
        // EMI counts as absent while the mod is constructed; tests that need it call emi(true).
        emi(false);
        // The item named by the research entry of RESEARCHED.
        item("gtceu:fusion_coil");
        // Not in order: the index sorts them.
        coil("gtceu:nichrome_coil_block", 3600, 2, 2);
        coil("gtceu:cupronickel_coil_block", 1800, 0, 0);
        coil("gtceu:kanthal_coil_block", 2700, 1, 1);
        // The master stone, the plain stone that blank runes use, and the water and fire stones;
        // with no dusk stone, a dusk rune has no stack.
        for (String path : List.of("masterritualstone", "ritualstone", "waterritualstone", "fireritualstone")) {
            block("bloodmagic:" + path);
        }
        // Crystals for levels 0 and 1; higher levels get no item.
        item("bloodmagic:activationcrystalweak");
        item("bloodmagic:activationcrystalawakened");
        // Crystal level 0 and upkeep of 10 LP every 20 ticks, with a water rune at x 1 and a blank
        // rune at x -1.
        BloodMagic.RITUAL_MANAGER.registerRitual("bloodmagic:water", ritual(0, 10, 20,
                new RitualComponent(new BlockPos(1, 0, 0), EnumRuneType.WATER),
                new RitualComponent(new BlockPos(-1, 0, 0), EnumRuneType.BLANK)));
        block("minecraft:iron_ore");
        ForgeRegistries.RECIPE_TYPES.register(ResourceLocation.m_135820_("bloodmagic:meteor"),
                BloodMagicRecipeType.METEOR);
        // The iron meteor's only layer has no weights, so its fill shows 100%, as JobsTest checks.
        List<Recipe<?>> recipes = new ArrayList<>(List.of(STEEL, RESEARCHED, meteor("bloodmagic:meteor/iron",
                new MeteorLayer(2, 15, 10, List.of(), new RandomBlockContainer("minecraft:iron_ore"), null))));
        // The level and player exist before the mod is constructed.
        MC.f_91073_ = new ClientLevel(new RecipeManager(recipes));
        MC.f_91074_ = new LocalPlayer();
        try {
            // A new temporary folder gives the mod an empty game folder, so the config file it
            // writes holds the defaults.
            FMLPaths.loadAbsolutePaths(Files.createTempDirectory("lanrano"));
            CONFIG = FMLPaths.CONFIGDIR.get().resolve("lanrano.json");
            new LanraNo();
            // An empty string when no file was written, so the start test fails on its assertion
            // rather than here.
            FIRST_CONFIG = Files.exists(CONFIG) ? Files.readString(CONFIG) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private TestWorld() {
    }

    /**
     * Sets the loaded mod list with or without emi; jei, gtceu and bloodmagic are always present.
     */
    static void emi(boolean loaded) {
        LoadingModList.get().setMods(loaded ? new String[] {"jei", "emi", "gtceu", "bloodmagic"}
                : new String[] {"jei", "gtceu", "bloodmagic"});
    }

    static Item item(String id) {
        Item item = new Item(id);
        ForgeRegistries.ITEMS.register(ResourceLocation.m_135820_(id), item);
        return item;
    }

    /**
     * Registers the item of the same id first, so each block also has an item.
     */
    static Block block(String id) {
        Block block = new Block(item(id));
        ForgeRegistries.BLOCKS.register(ResourceLocation.m_135820_(id), block);
        return block;
    }

    /**
     * Maps a CoilType with these values to the block's supplier in the shared HEATING_COILS map.
     */
    private static void coil(String id, int temperature, int level, int tier) {
        Block block = block(id);
        GTCEuAPI.HEATING_COILS.put(new CoilType(temperature, level, tier), () -> block);
    }

    /**
     * Every type gets a 176 by 60 UI, the base that the size test grows.
     */
    private static GTRecipeType recipeType(String id) {
        GTRecipeType type = new GTRecipeType(ResourceLocation.m_135820_(id), new GTRecipeTypeUI(176, 60));
        GTRegistries.RECIPE_TYPES.register(type.registryName, type);
        return type;
    }

    static CompoundTag tag(String key, int value) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_(key, value);
        return tag;
    }

    /**
     * Every recipe built here takes one iron ingot and gives two.
     */
    static GTRecipe gt(GTRecipeType type, String id, CompoundTag data, RecipeCondition... conditions) {
        return new GTRecipe(type, ResourceLocation.m_135820_(id), List.of(new ItemStack(IRON)),
                List.of(new ItemStack(IRON, 2)), data, List.of(conditions));
    }

    static RecipeMeteor meteor(String id, MeteorLayer... layers) {
        return new RecipeMeteor(ResourceLocation.m_135820_(id), Ingredient.m_43927_(new ItemStack(IRON)), 5000,
                3f, List.of(layers));
    }

    /**
     * The activation cost is always 1000 and the name key is always ritual.test; the upkeep, its
     * interval and the runes come from the arguments.
     */
    static Ritual ritual(int crystal, int upkeep, int upkeepTime, RitualComponent... runes) {
        return new Ritual(crystal, 1000, "ritual.test") {
            @Override
            public int getRefreshCost() {
                return upkeep;
            }

            @Override
            public int getRefreshTime() {
                return upkeepTime;
            }

            @Override
            public void gatherComponents(Consumer<RitualComponent> components) {
                List.of(runes).forEach(components);
            }
        };
    }
}
