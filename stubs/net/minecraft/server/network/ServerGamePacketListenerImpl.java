// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    private final Connection connection;

    public ServerGamePacketListenerImpl(ServerPlayer player, Connection connection) {
        this.player = player;
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Printed as {@code <name> was disconnected: <reason>}; the player then leaves. */
    public void disconnect(Component reason) {
        player.getServer().print(player.getGameProfile().getName() + " was disconnected: " + reason.getString());
        // Minecraft also closes the connection; here Connection.open is left true.
        player.getServer().getPlayerList().remove(player);
    }
}
