package com.lorridex.platform.server;

import com.lorridex.common.config.ConfigHolder;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;

/** The prefix of every LorriDex message to staff, and who receives it. */
public final class StaffAlert {
    private StaffAlert() {
    }

    /** A new component on each call, so callers can append to it. */
    public static MutableComponent tag() {
        return Component.literal("[LorriDex] ").withStyle(ChatFormatting.GOLD);
    }

    /** Sends to online players at or above the command permission level, and to the console. */
    public static void send(MinecraftServer server, Component message) {
        int permissionLevel = ConfigHolder.get().commandPermissionLevel();
        server.getPlayerList().getPlayers().stream()
                .filter(online -> online.hasPermissions(permissionLevel))
                .forEach(online -> online.sendSystemMessage(message));
        server.sendSystemMessage(message);
    }
}
