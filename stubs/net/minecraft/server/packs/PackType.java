// Stand-in for Minecraft 1.21.1's PackType.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES("assets");

    public final String directory;

    PackType(String directory) {
        this.directory = directory;
    }
}
