// Stand-in for Minecraft 1.21.1's intermediary name of PackType.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public final class class_3264 {
    public static final PackType field_14188 = PackType.CLIENT_RESOURCES;
}
