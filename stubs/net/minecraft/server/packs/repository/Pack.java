// Stand-in for Minecraft 1.21.1's Pack.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Path;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;

public record Pack(String getId, Component getTitle, boolean isRequired, String getPackSource, Path location) {
    public PackResources open() throws IOException {
        // Minecraft's Pack.open declares no IOException and opens built-in packs too; here a pack
        // without files throws.
        if (location == null) {
            throw new IOException("The built-in pack has no files in this stand-in");
        }
        return PackResources.open(location);
    }
}
