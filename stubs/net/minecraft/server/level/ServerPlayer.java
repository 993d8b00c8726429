// Stand-in for Minecraft 1.21.1's ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private final GameProfile profile;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(profile.getId());
        this.server = server;
        this.profile = profile;
        this.permissionLevel = permissionLevel;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Minecraft takes the level from the server's operator list; this stub fixes it at
     * construction.
     */
    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    /** Printed as {@code [name] text}. */
    public void sendSystemMessage(Component message) {
        server.print("[" + profile.getName() + "] " + message.getString());
    }
}
