package com.lanrano;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * Reads the Blood Magic meteor recipes from the recipe manager and normalises them into plain
 * data the viewer can render without touching the raw Blood Magic classes.
 *
 * <p>The recipe type is looked up by its registry id and each recipe field is pulled by
 * reflection, so there is no hard dependency on Blood Magic's classes.
 */
public final class MeteorData {

  /** The Blood Magic meteor recipe type. */
  public static final ResourceLocation TYPE_ID = new ResourceLocation("bloodmagic", "meteor");

  /** Translation key of the meteor ritual name. */
  public static final String RITUAL_NAME_KEY = "ritual.bloodmagic.meteorRitual";

  /** Cap on how many icons one tag entry expands to, so a huge tag cannot wall the page. */
  private static final int MAX_TAG_ICONS = 40;

  private MeteorData() {
  }

  /** One filler, fluid, weighted or shell block contributed by a meteor layer. */
  public record Entry(String label, Ingredient icon, float chance, String role) {}

  /** One concentric layer of a meteor. */
  public record Layer(int radius, List<Entry> entries) {}

  /** One meteor recipe. */
  public record Meteor(ResourceLocation id, Ingredient catalyst, int syphon, float explosion,
      int radius, List<Layer> layers) {}

  /**
   * Loads every meteor recipe. Returns an empty list when the type or the manager is missing;
   * recipes that cannot be read are skipped with a warning.
   */
  public static List<Meteor> load(RecipeManager manager) {
    List<Meteor> out = new ArrayList<>();
    // Looked up by id rather than by class, so without Blood Magic this is null and an empty list
    // comes back.
    RecipeType<?> type = ForgeRegistries.RECIPE_TYPES.getValue(TYPE_ID);
    if (type == null || manager == null) {
      return out;
    }
    for (Recipe<?> recipe : manager.m_44051_()) {
      if (recipe.m_6671_() != type) {
        continue;
      }
      try {
        // getMethod finds only public methods, inherited ones included; a recipe lacking them
        // throws and is skipped by the catch below.
        Method getInput = recipe.getClass().getMethod("getInput");
        Method getSyphon = recipe.getClass().getMethod("getSyphon");
        Ingredient catalyst = (Ingredient) getInput.invoke(recipe);
        // A null result fails the unboxing with a NullPointerException, which the RuntimeException
        // branch also catches.
        int syphon = (Integer) getSyphon.invoke(recipe);
        float explosion = readFloat(recipe, "explosionRadius");
        List<Layer> layers = readLayers(readField(recipe, "layerList"));
        // The meteor's radius is its widest layer; with no layers it stays 0.
        int radius = 0;
        for (Layer layer : layers) {
          radius = Math.max(radius, layer.radius());
        }
        out.add(new Meteor(recipe.m_6423_(), catalyst, syphon, explosion, radius, layers));
      } catch (ReflectiveOperationException | RuntimeException e) {
        // One malformed recipe must not take the whole page down.
        LanraNo.LOGGER.warn("[{}] could not read meteor recipe {}: {}", "lanrano",
            recipe.m_6423_(), e.toString());
      }
    }
    LanraNo.LOGGER.info("[{}] found {} Blood Magic meteor recipes", "lanrano", out.size());
    return out;
  }

  /**
   * The category icon: Blood Magic's weak activation crystal, with a vanilla fallback when it is
   * absent.
   */
  public static ItemStack activationCrystal() {
    Item stone = ForgeRegistries.ITEMS
        .getValue(new ResourceLocation("bloodmagic", "activationcrystalweak"));
    return stone == null || stone == Items.f_41852_ ? new ItemStack(Items.f_42127_)
        : new ItemStack(stone);
  }

  /**
   * Returns an empty list when layerList is null or not a List. Layers come out sorted by radius,
   * and within a layer the fill comes first, then weighted blocks by falling chance, then the
   * shell.
   */
  private static List<Layer> readLayers(Object layerList) {
    List<Layer> layers = new ArrayList<>();
    if (!(layerList instanceof List<?> list)) {
      return layers;
    }
    for (Object layer : list) {
      try {
        // A missing numeric field reads as null and the cast-and-unbox throws, so only that layer
        // is skipped.
        int radius = ((Number) readField(layer, "layerRadius")).intValue();
        int additional = ((Number) readField(layer, "additionalTotalWeight")).intValue();
        int minWeight = ((Number) readField(layer, "minWeight")).intValue();
        Object weightList = readField(layer, "weightList");
        Object fill = readField(layer, "fillBlock");
        Object shell = readField(layer, "shellBlock");

        List<Map.Entry<?, ?>> weighted = new ArrayList<>();
        int sum = 0;
        if (weightList instanceof List<?> wl) {
          for (Object pair : wl) {
            // Pairs whose weight is not a Number are dropped and add nothing to the sum.
            if (pair instanceof Map.Entry<?, ?> e && e.getValue() instanceof Number w) {
              weighted.add(e);
              sum += w.intValue();
            }
          }
        }
        // Example: weights 3 and 2, additionalTotalWeight 15 and minWeight 10 give a total of 20,
        // so the fill gets 75% and the weighted blocks 15% and 10%.
        int total = Math.max(minWeight, additional + sum);
        List<Entry> entries = new ArrayList<>();
        // The fill block makes up whatever weight the weighted blocks leave over.
        float fillChance = total <= 0 ? 100f : 100f * Math.max(0, total - sum) / total;
        Entry fillEntry = container(fill, fillChance, "fill");
        if (fillEntry != null) {
          entries.add(fillEntry);
        }
        List<Entry> extras = new ArrayList<>();
        for (Map.Entry<?, ?> e : weighted) {
          // With a total of 0 or less, every weighted block shows 0%, matching the fill's 100%
          // above.
          float chance = total <= 0 ? 0f : 100f * ((Number) e.getValue()).intValue() / total;
          Entry entry = container(e.getKey(), chance, "weighted");
          if (entry != null) {
            extras.add(entry);
          }
        }
        extras.sort(Comparator.comparingDouble(Entry::chance).reversed());
        entries.addAll(extras);
        // -1 marks the shell as having no chance, and its tooltip never prints one.
        Entry shellEntry = container(shell, -1f, "shell");
        if (shellEntry != null) {
          entries.add(shellEntry);
        }
        layers.add(new Layer(radius, entries));
      } catch (RuntimeException e) {
        LanraNo.LOGGER.warn("[{}] skipped an unreadable meteor layer: {}", "lanrano",
            e.toString());
      }
    }
    // Smallest radius first.
    layers.sort(Comparator.comparingInt(Layer::radius));
    return layers;
  }

  /**
   * Expands one Blood Magic container wrapper into a displayable entry. The wrapper exposes its
   * payload through {@code getEntry()} as a string of the form {@code #id} for a tag,
   * {@code ;id} for a fluid, and a bare id for a single block.
   */
  private static Entry container(Object container, float chance, String role) {
    // Returns null, and the caller drops the entry, when the wrapper is null, has no public
    // getEntry, or yields an empty string.
    if (container == null) {
      return null;
    }
    String entry;
    try {
      entry = (String) container.getClass().getMethod("getEntry").invoke(container);
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null; // no readable entry
    }
    if (entry == null || entry.isEmpty()) {
      return null;
    }
    if (entry.startsWith("#")) {
      // A tag: show up to MAX_TAG_ICONS of its blocks, with the tag as the tooltip name.
      // An optional "#<index>" suffix pins one member of the tag.
      String[] parts = entry.substring(1).split("#");
      ResourceLocation tagId = ResourceLocation.m_135820_(parts[0]);
      if (tagId == null) {
        return null;
      }
      int index = -1;
      if (parts.length > 1) {
        try {
          index = Integer.parseInt(parts[1]);
        } catch (NumberFormatException ignored) {
          // Not a pinned pick; show the whole tag.
        }
      }
      List<ItemStack> stacks = new ArrayList<>();
      ITagManager<Block> tags = ForgeRegistries.BLOCKS.tags();
      if (tags != null) {
        List<Block> blocks = new ArrayList<>();
        tags.getTag(TagKey.m_203882_(Registries.f_256747_, tagId))
            .forEach(blocks::add);
        // The pinned index is 0-based. One that is out of range, negative or unparsable falls back
        // to the whole tag. Example: "#a:b#2" shows only the third block.
        if (index >= 0 && index < blocks.size()) {
          blocks = List.of(blocks.get(index));
        }
        for (Block block : blocks) {
          // The cap counts icons actually added, so blocks without an item do not use it up.
          if (stacks.size() >= MAX_TAG_ICONS) {
            break;
          }
          Item item = block.m_5456_();
          if (item != Items.f_41852_) {
            stacks.add(new ItemStack(item));
          }
        }
      }
      // An entry with nothing to show keeps an empty ingredient; the layout skips it instead of
      // drawing a blank slot.
      return new Entry("#" + tagId,
          stacks.isEmpty() ? Ingredient.f_43901_ : Ingredient.m_43921_(stacks.stream()), chance,
          role);
    }
    if (entry.startsWith(";")) {
      // A fluid: show its bucket, so the icon is a real item to look at.
      ResourceLocation fluidId = ResourceLocation.m_135820_(entry.substring(1));
      Fluid fluid = fluidId == null ? null
          : ForgeRegistries.FLUIDS.getValue(fluidId);
      Item bucket = fluid == null ? Items.f_41852_ : fluid.m_6859_();
      return new Entry(fluidId == null ? entry : fluidId.toString(),
          bucket == Items.f_41852_ ? Ingredient.f_43901_
              : Ingredient.m_43927_(new ItemStack(bucket)), chance, role);
    }
    // A single block.
    ResourceLocation blockId = ResourceLocation.m_135820_(entry);
    Block block = blockId == null ? null : ForgeRegistries.BLOCKS.getValue(blockId);
    Item item = block == null ? Items.f_41852_ : block.m_5456_();
    return new Entry(blockId == null ? entry : blockId.toString(),
        item == Items.f_41852_ ? Ingredient.f_43901_ : Ingredient.m_43927_(new ItemStack(item)),
        chance, role);
  }

  /** Reads a numeric field as a float, 0 when it is absent or not a number. */
  private static float readFloat(Object owner, String name) {
    Object value = readField(owner, name);
    return value instanceof Number n ? n.floatValue() : 0f;
  }

  /** Reads a field by walking the class hierarchy, returning {@code null} when it is absent. */
  private static Object readField(Object owner, String name) {
    try {
      Class<?> c = owner.getClass();
      // getDeclaredField sees only a class's own fields, so the walk is what finds a field
      // declared on a superclass. It stops before Object.
      while (c != null && c != Object.class) {
        try {
          Field f = c.getDeclaredField(name);
          f.setAccessible(true);
          return f.get(owner);
        } catch (NoSuchFieldException next) {
          c = c.getSuperclass();
        }
      }
      return null;
    } catch (ReflectiveOperationException | RuntimeException e) {
      return null;
    }
  }
}
