/*
 * Checks every online player that has a stored report against the current config and disconnects
 * those the planner selects. The LinkedHashMap keeps player-list order, and players without a
 * report are not considered. Each selected player is passed to PolicyEnforcer together with their
 * own report.
 */
package com.lorridex.platform.server;

import com.lorridex.common.config.ConfigHolder;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.policy.BanEnforcementPlanner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Immediately enforces the banned-pack policy against players currently online. */
public final class BanEnforcer {
    private BanEnforcer() {
    }

    public static void enforceNow(MinecraftServer server) {
        if (server == null) {
            return;
        }

        Map<ServerPlayer, ClientEnvironmentReport> online = new LinkedHashMap<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PlayerReportStore.report(player.getUUID()).ifPresent(report -> online.put(player, report));
        }

        List<ServerPlayer> toKick = BanEnforcementPlanner.playersToKick(online, ConfigHolder.get());
        toKick.forEach(kicked -> PolicyEnforcer.apply(kicked, online.get(kicked)));
    }
}
