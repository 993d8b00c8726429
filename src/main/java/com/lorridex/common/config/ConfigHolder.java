package com.lorridex.common.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Holds the config read from lorridex.json in the loader's config directory.
 */
public final class ConfigHolder {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path configFile;
    private static volatile LorriDexConfig config;

    private ConfigHolder() {
    }

    /** Reads the config file in this directory, writing the default one first when there is none. */
    public static void init(Path configDir) {
        configFile = configDir.resolve("lorridex.json");
        reload();
    }

    public static LorriDexConfig get() {
        return config;
    }

    /** Reads the same file again. */
    public static void reload() {
        try {
            if (Files.notExists(configFile)) {
                // Enforcement and alerts on, both lists empty, the mod not required, level 2.
                Files.createDirectories(configFile.getParent());
                Files.writeString(configFile, GSON.toJson(new LorriDexConfig(true, List.of(), List.of(), true, false, 2)));
            }
            config = GSON.fromJson(Files.readString(configFile), LorriDexConfig.class);
        } catch (IOException exception) {
            throw new UncheckedIOException("Failed to read LorriDex config " + configFile, exception);
        }
    }
}
