package com.lorridex.platform.server;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.common.model.ClientEnvironmentReport;

import net.minecraft.server.level.ServerPlayer;

/**
 * Runs once per received client report: stores it, enforces the punishing
 * policy, then the suspicion stage.
 * Kept free of networking so the per-report flow does not depend on the
 * networking API.
 */
public final class ReportProcessor {
    private ReportProcessor() {
    }

    public static void handle(ServerPlayer player, ClientEnvironmentReport report) {
        // Must be read before accept overwrites it, so the suspicion stage can compare the old
        // report with the new one.
        ClientEnvironmentReport previous = PlayerReportStore.report(player.getUUID()).orElse(null);
        PlayerReportStore.accept(player.getUUID(), report);

        PolicyEnforcer.apply(player, report);
        // Runs even when the policy stage has just disconnected the player.
        SuspicionAlerter.apply(player, previous, report);

        LorriDexCommon.LOGGER.info(
                "Received LorriDex report from {}: {} active packs, {} available packs.",
                player.getGameProfile().getName(),
                report.activeResourcePacks().size(),
                report.availableResourcePacks().size());
    }
}
