/*
 * Checks that ConfigHolder writes the default file into a missing directory and reads it back, and
 * that an edit to that file takes effect on reload.
 */
package com.lorridex.common.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigHolderTest {
    @Test
    void writesTheDefaultFileThenReadsTheEditedOne(@TempDir Path dir) throws IOException {
        ConfigHolder.init(dir.resolve("config"));
        assertEquals(new LorriDexConfig(true, List.of(), List.of(), true, false, 2), ConfigHolder.get());

        Path file = dir.resolve("config/lorridex.json");
        // The replace needs the pretty-printed text "bannedPacks": []; if it differs, nothing
        // changes and the last assert fails.
        Files.writeString(file, Files.readString(file)
                .replace("\"bannedPacks\": []", "\"bannedPacks\": [{\"name\": \"Red\", \"hash\": \"aa11\"}]"));
        ConfigHolder.reload();

        assertEquals(List.of(new NamedHash("Red", "aa11")), ConfigHolder.get().bannedPacks());
    }
}
