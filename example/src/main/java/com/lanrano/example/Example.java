/*
 * Drives the mod end to end without a real game. It points the Forge paths at a game folder and
 * registers a sample world of items, blocks, heating coils, GregTech recipes, Blood Magic rituals
 * and meteors. It then constructs the mod and prints what JEI, and afterwards EMI, would show.
 * Paths come first because the mod's constructor loads its config from the config folder, and the
 * world is built before any plugin reads the registries. The static MC instance is shared state:
 * buildWorld sets its level and player, and copyRecipeIds sets and then clears its screen.
 */
package com.lanrano.example;

import com.gregtechceu.gtceu.api.GTCEuAPI;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.RecipeCondition;
import com.gregtechceu.gtceu.api.recipe.ResearchData;
import com.gregtechceu.gtceu.api.recipe.ui.GTRecipeTypeUI;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.common.block.CoilType;
import com.gregtechceu.gtceu.common.recipe.condition.ResearchCondition;
import com.gregtechceu.gtceu.integration.emi.GTEMIPlugin;
import com.gregtechceu.gtceu.integration.jei.GTJEIPlugin;
import com.lanrano.CoilInfoPlugin;
import com.lanrano.CoilJeiPlugin;
import com.lanrano.LanraNo;
import com.mojang.blaze3d.platform.InputConstants;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.runtime.EmiRuntime;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.JeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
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

/**
 * The start: plays the host's part (Forge, Mixin through the agent, JEI, EMI) around the mod with
 * a small sample world, and prints what a player would see. Run it with the stubs jar as Java
 * agent (see the README); the argument is the game folder.
 */
public final class Example {

    /**
     * Created once when the class loads; every method reaches the level, player, screen and
     * clipboard through this one instance.
     */
    private static final Minecraft MC = Minecraft.m_91087_();
    /**
     * Every recipe of the sample world, filled by gtRecipe and the meteor additions; it must be
     * complete before buildWorld wraps it in the level's RecipeManager.
     */
    private static final List<Recipe<?>> RECIPES = new ArrayList<>();

    private Example() {
    }

    public static void main(String[] args) {
        // The game folder is the first argument, or example/run when none is given; it must be set
        // before anything resolves FMLPaths.CONFIGDIR.
        FMLPaths.loadAbsolutePaths(Path.of(args.length > 0 ? args[0] : "example/run"));
        // This first mod list leaves out emi, so the JEI section runs as if EMI were absent; the
        // EMI section later sets a second list that adds it.
        LoadingModList.get().setMods("forge", "minecraft", "lanrano", "jei", "gtceu", "bloodmagic");
        // Built before the mod is constructed, so the coils, recipes and rituals are already
        // registered when the plugins and the coil index first read them.
        buildWorld();

        section("Forge constructs the mod (config: " + FMLPaths.CONFIGDIR.get().resolve("lanrano.json") + ")");
        // Constructing the mod loads lanrano.json and adds the key mapping listener that the post
        // below reaches.
        new LanraNo();
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        // Posted on the mod bus only after construction; posted any earlier,
        // RecipeIdCopy.registerKeys would not yet be listening and no mapping would be printed.
        FMLJavaModLoadingContext.get().getModEventBus().post(keys);
        System.out.println("key mappings registered: " + keys.getMappings());

        section("JEI without EMI (GregTech tabs 60 high, grown by the size mixin)");
        // Only these two plugins are started, so every category listed below comes from one of
        // them.
        JeiRuntime jei = JeiRuntime.start(List.of(new GTJEIPlugin(), new CoilJeiPlugin()));
        for (IRecipeCategory<?> category : jei.getCategories()) {
            showCategory(jei, category);
        }
        // Uses the first category, which must hold at least two recipes because copyRecipeIds
        // reads layouts 0 and 1.
        copyRecipeIds(jei, jei.getCategories().get(0));

        section("EMI loaded");
        LoadingModList.get().setMods("forge", "minecraft", "lanrano", "jei", "emi", "gtceu", "bloodmagic");
        // The recipes come from the ClientLevel built in buildWorld, whose RecipeManager wraps
        // RECIPES, the same list the JEI section used.
        EmiRuntime emi = EmiRuntime.load(List.of(new GTEMIPlugin(), new CoilInfoPlugin()), MC.f_91073_.m_7465_());
        for (EmiRecipe recipe : emi.recipes()) {
            System.out.println("EMI recipe " + recipe.getId() + " in " + recipe.getCategory().getId()
                    + " (" + recipe.getDisplayWidth() + "x" + recipe.getDisplayHeight() + ")");
            emi.widgets(recipe).forEach(line -> System.out.println("  " + line));
        }
    }

    /**
     * Generic in T so the category, its recipes and their layouts share one recipe type without
     * casts; prints the tab size and catalysts, then for each recipe its slots, draw calls and
     * tooltips.
     */
    private static <T> void showCategory(JeiRuntime jei, IRecipeCategory<T> category) {
        System.out.println("JEI tab \"" + category.getTitle().getString() + "\" " + category.getWidth() + "x"
                + category.getHeight() + ", catalysts " + jei.getCatalysts(category.getRecipeType()));
        for (T recipe : jei.getRecipes(category.getRecipeType())) {
            JeiRuntime.Layout<T> layout = jei.createLayout(category, recipe);
            // GregTech recipes print their id; any other recipe prints only its class's simple
            // name.
            System.out.println("  recipe " + (recipe instanceof GTRecipe gt ? gt.id : recipe.getClass().getSimpleName()));
            for (JeiRuntime.Slot slot : layout.slots) {
                // Each slot's tooltip is read 8 pixels right of and below the slot's top-left
                // corner, a point inside the slot.
                System.out.println("    slot " + slot.role + " at " + slot.x + "," + slot.y + " " + slot.stacks
                        + " tooltip " + text(layout.getTooltip(slot.x + 8, slot.y + 8)));
            }
            layout.draw(0, 0).forEach(line -> System.out.println("    draw " + line));
            // Probes a fixed point near the layout's top-left corner; the line prints only when a
            // tooltip answers there, so categories without one at that point print nothing.
            List<String> heading = text(layout.getTooltip(8, 4));
            if (!heading.isEmpty()) {
                System.out.println("    tooltip at 8,4 " + heading);
            }
        }
    }

    /** On JEI's recipe screen: the copy key over the first recipe, a shift-click on the second's output. */
    private static void copyRecipeIds(JeiRuntime jei, IRecipeCategory<?> category) {
        // The screen is installed on MC before any event is posted and cleared at the end, so
        // later sections don't see it.
        RecipesGui gui = new RecipesGui(jei, category);
        MC.f_91080_ = gui;
        // Layout 0's rectangle; the cursor goes 30 GUI pixels inside it, so a rectangle at 10,20
        // puts the cursor at window pixel 160,200.
        Rect2i first = gui.getRecipeLayouts().get(0).getRect();
        // The cursor is in window pixels: 4 per GUI pixel.
        MC.f_91067_.onMove((first.m_110085_() + 30) * 4.0, (first.m_110086_() + 30) * 4.0);
        // The key code and scan code are passed as given; post returns whether a listener
        // cancelled the event, which is printed as consumed.
        boolean used = MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(gui, 73, 23));
        System.out.println("copy key (I) over " + first.m_110085_() + "," + first.m_110086_() + ": consumed " + used
                + ", clipboard \"" + MC.f_91068_.getClipboard() + "\"");

        JeiRuntime.Layout<?> second = gui.getRecipeLayouts().get(1);
        // The first output slot of layout 1; orElseThrow stops the run if that recipe has no
        // output.
        JeiRuntime.Slot output = second.slots.stream().filter(s -> s.role == RecipeIngredientRole.OUTPUT)
                .findFirst().orElseThrow();
        // Key 340 is held only for the click and released right after, so no later input sees it
        // down.
        InputConstants.setKeyDown(340, true);
        // The click lands 8 pixels inside the output slot in screen coordinates (layout rectangle
        // plus slot offset), with mouse button 0.
        used = MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(gui,
                second.getRect().m_110085_() + output.x + 8, second.getRect().m_110086_() + output.y + 8, 0));
        InputConstants.setKeyDown(340, false);
        System.out.println("shift-click on output " + output.stacks + ": consumed " + used
                + ", clipboard \"" + MC.f_91068_.getClipboard() + "\"");
        // Printed after both events, so it shows whatever either of them added to the player's
        // chat.
        System.out.println("chat: " + text(MC.f_91074_.getChat()));
        MC.f_91080_ = null;
    }

    private static List<String> text(List<? extends Component> lines) {
        // Flattens components to their plain strings so tooltips and chat print as readable lists.
        return lines.stream().map(Component::getString).toList();
    }

    private static void section(String title) {
        System.out.println();
        System.out.println("== " + title);
    }

    // --- the sample world ---------------------------------------------------------------

    /** An item named after its id: gtceu:steel_ingot is "Steel Ingot". */
    private static Item item(String id) {
        // Drops everything up to the colon and capitalises each underscore-separated word, so
        // gtceu:luv_circuit gives "Luv Circuit"; an id without a colon keeps its whole text, since
        // indexOf returns -1 and the substring starts at 0.
        StringBuilder name = new StringBuilder();
        for (String word : id.substring(id.indexOf(':') + 1).split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return item(id, name.toString());
    }

    private static Item item(String id, String name) {
        // Registered under the parsed id, so ForgeRegistries lookups such as ResearchLookup's
        // target search find it.
        Item item = new Item(name);
        ForgeRegistries.ITEMS.register(ResourceLocation.m_135820_(id), item);
        return item;
    }

    private static Block block(String id) {
        // A block always comes with an item of the same id and a generated name.
        return block(id, item(id));
    }

    private static Block block(String id, Item item) {
        Block block = new Block(item);
        ForgeRegistries.BLOCKS.register(ResourceLocation.m_135820_(id), block);
        return block;
    }

    private static void coil(String id, int temperature, int level, int tier) {
        // Registers the coil's block, then maps its CoilType to a supplier of that block in
        // GTCEuAPI.HEATING_COILS, the map CoilIndex reads by reflection.
        Block block = block(id);
        GTCEuAPI.HEATING_COILS.put(new CoilType(temperature, level, tier), () -> block);
    }

    private static GTRecipeType recipeType(String id) {
        // Every sample type gets a 176 by 60 UI, the 60-high tab the JEI section heading refers
        // to.
        GTRecipeType type = new GTRecipeType(ResourceLocation.m_135820_(id), new GTRecipeTypeUI(176, 60));
        GTRegistries.RECIPE_TYPES.register(type.registryName, type);
        return type;
    }

    private static void gtRecipe(GTRecipeType type, String id, Item in, Item out, int temperature,
            RecipeCondition... conditions) {
        CompoundTag tag = new CompoundTag();
        // ebf_temp is written only for a positive temperature, so 0 leaves an empty tag, as for
        // the fusion coil recipe, which carries research instead.
        if (temperature > 0) {
            tag.m_128405_("ebf_temp", temperature);
        }
        RECIPES.add(new GTRecipe(type, ResourceLocation.m_135820_(id), List.of(new ItemStack(in)),
                List.of(new ItemStack(out)), tag, List.of(conditions)));
    }

    private static RandomBlockContainer entry(String entry) {
        return new RandomBlockContainer(entry);
    }

    /**
     * runes is flat, four values per component: x, y and z as Integer, then the EnumRuneType; a
     * length not divisible by four, or a value of another type, throws when the components are
     * gathered.
     */
    private static void ritual(String id, int crystal, int activation, int upkeep, Object... runes) {
        BloodMagic.RITUAL_MANAGER.registerRitual(id, new Ritual(crystal, activation,
                "ritual." + id.replace(':', '.')) {
            @Override
            public int getRefreshCost() {
                return upkeep;
            }

            @Override
            public void gatherComponents(Consumer<RitualComponent> components) {
                for (int i = 0; i < runes.length; i += 4) {
                    components.accept(new RitualComponent(new BlockPos((Integer) runes[i], (Integer) runes[i + 1],
                            (Integer) runes[i + 2]), (EnumRuneType) runes[i + 3]));
                }
            }
        });
    }

    private static void buildWorld() {
        Item iron = item("minecraft:iron_ingot");
        Item steel = item("gtceu:steel_ingot");
        Item naquadah = item("gtceu:naquadah_ingot");
        Item dataStick = item("gtceu:data_stick");
        Item fusionCoil = item("gtceu:fusion_coil");
        Item circuit = item("gtceu:luv_circuit");
        // Three coils whose temperature, level and tier rise together (1800/0/0, 2700/1/1,
        // 3600/2/2); with these, the 2000 steel recipe is met first by Kanthal, while the 5000
        // naquadah recipe reaches no coil.
        coil("gtceu:cupronickel_coil_block", 1800, 0, 0);
        coil("gtceu:kanthal_coil_block", 2700, 1, 1);
        coil("gtceu:nichrome_coil_block", 3600, 2, 2);

        GTRecipeType blastFurnace = recipeType("gtceu:electric_blast_furnace");
        GTRecipeType assemblyLine = recipeType("gtceu:assembly_line");
        gtRecipe(blastFurnace, "gtceu:electric_blast_furnace/steel", iron, steel, 2000);
        gtRecipe(blastFurnace, "gtceu:electric_blast_furnace/naquadah", iron, naquadah, 5000);
        // Its condition holds one research entry whose id is the fusion coil item's id and whose
        // data item is the data stick; ResearchLookup turns these into the target and data stacks.
        gtRecipe(assemblyLine, "gtceu:assembly_line/fusion_coil", circuit, fusionCoil, 0,
                new ResearchCondition(new ResearchData(List.of(
                        new ResearchData.ResearchEntry("gtceu:fusion_coil", new ItemStack(dataStick))))));

        // The empty prefix gives bloodmagic:ritualstone named Ritual Stone; the other prefixes go
        // lower-cased into the id, so "Water " gives bloodmagic:waterritualstone, and "Light "
        // keeps light in the id but is named Dawn Ritual Stone.
        for (String stone : List.of("", "Water ", "Fire ", "Earth ", "Air ", "Dusk ", "Light ", "Master ")) {
            String id = "bloodmagic:" + stone.trim().toLowerCase() + "ritualstone";
            block(id, item(id, stone.replace("Light", "Dawn") + "Ritual Stone"));
        }
        item("bloodmagic:activationcrystalweak", "Weak Activation Crystal");
        item("bloodmagic:activationcrystalawakened", "Awakened Activation Crystal");
        // Water places four WATER runes at (1,0,0), (-1,0,0), (0,0,1) and (0,0,-1) with upkeep 25;
        // lava mixes FIRE, DUSK and BLANK and adds a fifth group, a FIRE rune at (2,1,2).
        ritual("bloodmagic:water", 0, 500, 25, 1, 0, 0, EnumRuneType.WATER, -1, 0, 0, EnumRuneType.WATER,
                0, 0, 1, EnumRuneType.WATER, 0, 0, -1, EnumRuneType.WATER);
        ritual("bloodmagic:lava", 1, 10000, 0, 1, 0, 0, EnumRuneType.FIRE, -1, 0, 0, EnumRuneType.FIRE,
                0, 0, 1, EnumRuneType.DUSK, 0, 0, -1, EnumRuneType.BLANK, 2, 1, 2, EnumRuneType.FIRE);

        Block stone = block("minecraft:andesite");
        Block granite = block("minecraft:granite");
        block("minecraft:iron_ore");
        block("minecraft:diamond_ore");
        block("minecraft:netherrack");
        // Binds the forge:stone block tag to andesite and granite, so lookups of that tag find
        // those two blocks.
        ForgeRegistries.BLOCKS.tags().bind(TagKey.m_203882_(Registries.f_256747_,
                ResourceLocation.m_135820_("forge:stone")), List.of(stone, granite));
        ForgeRegistries.FLUIDS.register(ResourceLocation.m_135820_("minecraft:lava"),
                new Fluid(item("minecraft:lava_bucket")));
        ForgeRegistries.RECIPE_TYPES.register(ResourceLocation.m_135820_("bloodmagic:meteor"),
                BloodMagicRecipeType.METEOR);
        // Each meteor pairs a catalyst ingredient (iron here, steel for the second) with numbers
        // and layers that are passed as given; each layer's list pairs a block container with an
        // int.
        RECIPES.add(new RecipeMeteor(ResourceLocation.m_135820_("bloodmagic:meteor/iron"),
                Ingredient.m_43927_(new ItemStack(iron)), 1000000, 8f, List.of(
                new MeteorLayer(4, 15, 10, List.of(Map.entry(entry("minecraft:iron_ore"), 3),
                        Map.entry(entry("minecraft:diamond_ore"), 2)), entry("#forge:stone"), entry("minecraft:netherrack")),
                new MeteorLayer(2, 0, 0, List.of(), entry(";minecraft:lava"), null))));
        RECIPES.add(new RecipeMeteor(ResourceLocation.m_135820_("bloodmagic:meteor/granite"),
                Ingredient.m_43927_(new ItemStack(steel)), 500000, 0f, List.of(
                new MeteorLayer(3, 10, 0, List.of(Map.entry(entry("minecraft:diamond_ore"), 1)),
                        entry("#forge:stone#1"), null))));

        // Built last, after every recipe is in RECIPES; this level and player then serve both the
        // JEI and the EMI sections.
        MC.f_91073_ = new ClientLevel(new RecipeManager(RECIPES));
        MC.f_91074_ = new LocalPlayer();
    }
}
