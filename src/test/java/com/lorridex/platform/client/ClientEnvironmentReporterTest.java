/*
 * Builds a folder pack and a zip pack in a temporary game directory, selects both, and checks the
 * active-pack entries that ClientEnvironmentReporter collects. The expected hashes show the two
 * routes. The zip's digest covers each entry name followed by its content, in name order:
 * assets/x/a.txt comes before pack.mcmeta, although it was written after it. The folder's digest
 * covers only the files under assets, each as a namespace:path key followed by its content, here
 * x:a.txt then hi.
 */
package com.lorridex.platform.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorridex.common.model.ResourcePackInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientEnvironmentReporterTest {
    private static String sha256(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void hashesZipFilesDirectlyAndFoldersByListingAndLeavesOutTheRequiredPack(@TempDir Path game) throws Exception {
        String mcmeta = "{\"pack\": {\"pack_format\": 34}}";
        Files.createDirectories(game.resolve("resourcepacks/f/assets/x"));
        Files.writeString(game.resolve("resourcepacks/f/assets/x/a.txt"), "hi");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(game.resolve("resourcepacks/z.zip")))) {
            zip.putNextEntry(new ZipEntry("pack.mcmeta"));
            zip.write(mcmeta.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/x/a.txt"));
            zip.write("hi".getBytes(StandardCharsets.UTF_8));
        }
        Minecraft client = new Minecraft(game.toFile());
        client.getResourcePackRepository().reload();
        client.getResourcePackRepository().setSelected(List.of("file/z.zip", "file/f"));

        // The folder has no pack.mcmeta, so its pack format is null; the zip's 34 comes from its
        // own pack.mcmeta.
        assertEquals(List.of(
                new ResourcePackInfo("file/f", "f", sha256("x:a.txthi"), null, true, "DEFAULT"),
                new ResourcePackInfo("file/z.zip", "z.zip", sha256("assets/x/a.txthipack.mcmeta" + mcmeta), 34, true, "DEFAULT")),
                ClientEnvironmentReporter.collectAsync("1.0.0").get().activeResourcePacks());
    }
}
