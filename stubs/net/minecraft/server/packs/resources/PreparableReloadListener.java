// Stand-in for Minecraft 1.21.1's PreparableReloadListener.
package net.minecraft.server.packs.resources;

import net.minecraft.class_3302;

public interface PreparableReloadListener extends class_3302 {
}
