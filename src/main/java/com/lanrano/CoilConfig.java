/*
 * Holds the mod's settings as public fields that Gson fills from lanrano.json, and keeps one
 * shared instance. get hands back the cached instance until the file's modification time differs
 * from the time recorded at the last load, and then loads again. load writes the defaults when the
 * file is missing and falls back to them when the file can't be read or parsed. Both methods are
 * synchronized on the class, which guards current and readAt together.
 */
package com.lanrano;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The settings, read from {@code lanrano.json} in the config folder. Fields absent from the file
 * keep the defaults below.
 */
public final class CoilConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first load; callers of get share this instance, so a change to its fields is
     * seen everywhere until the next reload.
     */
    private static CoilConfig current;
    /** The file's modification time when it was last read or written. */
    private static long readAt;

    public boolean enabled = true;
    public boolean jeiEnabled = true;
    public boolean showText = true;
    public boolean showResearchIcon = true;
    public boolean logMatches = false;
    public boolean autoDetect = true;
    public boolean strictNamespaces = true;
    public boolean meteorTab = true;
    public boolean ritualTab = true;
    public boolean copyRecipeId = true;

    public int textX;
    public int textY;
    public int offsetX;
    public int offsetY;
    /** The meteor ritual's activation cost. */
    public int meteorActivationCost = 1000000;

    public List<String> namespaces = new ArrayList<>(List.of("gtceu"));
    /** Tried in this order; ebf_temp is GregTech's blast furnace temperature. */
    public List<String> autoDetectKeys = new ArrayList<>(List.of("ebf_temp"));
    public List<String> excludedCategories = new ArrayList<>();
    public List<String> researchExcludedCategories = new ArrayList<>();
    public List<String> jeiRecipeTypes = new ArrayList<>();
    /** Explicit entries by category id. */
    public Map<String, Entry> categories = new LinkedHashMap<>();

    /** Which data key of a category's recipes holds the requirement, and how it is read. */
    public static final class Entry {
        public String dataKey;
        /** "temperature", "level" or "tier". */
        public String mode = "temperature";
    }

    /** The loaded settings, loaded on first use and again once the file has changed. */
    public static synchronized CoilConfig get() {
        // File.lastModified is 0 for a missing file, so deleting the file after a load triggers a
        // reload that writes the defaults again.
        return current != null && file().toFile().lastModified() == readAt ? current : load();
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("lanrano.json");
    }

    /**
     * Reads the file; a missing file is written with the defaults, one that can't be read leaves
     * the defaults.
     */
    public static synchronized CoilConfig load() {
        Path file = file();
        CoilConfig config = new CoilConfig();
        try {
            if (Files.exists(file)) {
                CoilConfig read = GSON.fromJson(Files.readString(file), CoilConfig.class);
                // Gson returns null for an empty file, which keeps the defaults.
                if (read != null) {
                    config = read;
                }
            } else {
                Files.writeString(file, GSON.toJson(config));
            }
        } catch (IOException | JsonParseException e) {
            // config is replaced only by a successful parse, so any failure leaves the defaults in
            // place.
            LanraNo.LOGGER.warn("[{}] could not read {}, using the defaults: {}", "lanrano", file, e.toString());
        }
        // Taken after the defaults are written, so that write doesn't itself trigger a reload on
        // the next get.
        readAt = file.toFile().lastModified();
        current = config;
        return config;
    }
}
