// Stand-in for Minecraft 1.21.1's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The player is null for the console, which has permission level 4. Replies go to either. */
public record CommandSourceStack(MinecraftServer getServer, ServerPlayer player) {
    public boolean hasPermission(int level) {
        return player == null ? level <= 4 : player.hasPermissions(level);
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        reply(message.get());
    }

    public void sendFailure(Component message) {
        reply(message);
    }

    private void reply(Component message) {
        if (player == null) {
            getServer.sendSystemMessage(message);
        } else {
            player.sendSystemMessage(message);
        }
    }
}
