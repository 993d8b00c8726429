// Stand-in for Minecraft 1.21.1's intermediary name of ResourceLocation.
package net.minecraft;

import net.minecraft.resources.ResourceLocation;

public class class_2960 extends ResourceLocation {
    private class_2960(String namespace, String path) {
        super(namespace, path);
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }
}
