// Stand-in for Minecraft 1.21.1's ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation {
    private final String location;

    protected ResourceLocation(String namespace, String path) {
        // Minecraft rejects invalid characters here; this stub doesn't.
        location = namespace + ":" + path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return location;
    }
}
