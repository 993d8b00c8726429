// Stand-in for Minecraft 1.21.1's PackMetadataSection.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.server.packs.metadata.MetadataSectionType;

/**
 * Minecraft's section also carries the description.
 */
public record PackMetadataSection(int packFormat) {
    public static final MetadataSectionType<PackMetadataSection> TYPE =
            new MetadataSectionType<>("pack", json -> new PackMetadataSection(json.get("pack_format").getAsInt()));
}
