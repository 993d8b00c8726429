/*
 * Turns the watched-pack flags that SuspicionEvaluator finds new between a player's previous and
 * current report into a log line and a staff alert. The flags are joined with "; " into one detail
 * string, which both use. Nothing happens when no flag is new, and when the player has no server
 * only the log line is written.
 */
package com.lorridex.platform.server;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.common.config.ConfigHolder;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.policy.SuspicionEvaluator;
import com.lorridex.common.policy.SuspicionFlag;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * The suspicion stage: alerts staff about watched packs that a report newly holds. It never
 * disconnects anyone.
 */
public final class SuspicionAlerter {
    private SuspicionAlerter() {
    }

    public static void apply(ServerPlayer player, ClientEnvironmentReport previous, ClientEnvironmentReport report) {
        // With a null previous report, every watched match counts as new, as PolicyTest shows with
        // two flags for two watched packs.
        List<SuspicionFlag> flags = SuspicionEvaluator.evaluateNew(previous, report, ConfigHolder.get());
        if (flags.isEmpty()) {
            return;
        }

        String playerName = player.getGameProfile().getName();
        String detail = flags.stream().map(SuspicionFlag::text).collect(Collectors.joining("; "));
        LorriDexCommon.LOGGER.info("LorriDex watched pack(s) reported by {}: {}", playerName, detail);
        if (player.getServer() == null) {
            return;
        }

        Component message = StaffAlert.tag()
                .append(Component.literal(playerName + " is using a watched pack: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(detail).withStyle(ChatFormatting.YELLOW));
        StaffAlert.send(player.getServer(), message);
    }
}
