// Stand-in for Minecraft 1.21.1's intermediary name of ResourceManager.
package net.minecraft;

import net.minecraft.server.packs.resources.ResourceManager;

public interface class_3300 extends ResourceManager {
}
