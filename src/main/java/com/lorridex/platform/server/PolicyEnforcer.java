/*
 * Evaluates a report against the current config and, when it has violations, logs them,
 * disconnects the player with a message naming the banned packs, and alerts staff. An empty
 * violation list returns before anything is logged or sent.
 */
package com.lorridex.platform.server;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.common.config.ConfigHolder;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.policy.PolicyEvaluator;
import com.lorridex.common.policy.PolicyViolation;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Applies the server policy to a player's report: if it has violations, the
 * player is disconnected
 * and staff are alerted.
 */
public final class PolicyEnforcer {
    private PolicyEnforcer() {
    }

    public static void apply(ServerPlayer player, ClientEnvironmentReport report) {
        List<PolicyViolation> violations = PolicyEvaluator.evaluate(report, ConfigHolder.get());
        if (violations.isEmpty()) {
            return;
        }

        // Names are deduplicated, so two violations sharing a pack name show that name only once.
        // The audit log keeps every violation along with its pack id.
        List<String> packNames = violations.stream().map(PolicyViolation::packName).distinct().toList();
        String playerName = player.getGameProfile().getName();
        String auditDetail = violations.stream()
                .map(violation -> violation.packName() + " (" + violation.packId() + ")")
                .collect(Collectors.joining("; "));

        LorriDexCommon.LOGGER.info(
                "Disconnecting {} for LorriDex policy violation(s): {}", playerName, auditDetail);

        // The player is disconnected first, and the staff alert follows with the same deduplicated
        // names.
        player.connection.disconnect(Component.literal(kickMessage(packNames)));
        alertStaff(player, playerName, packNames);
    }

    private static String kickMessage(List<String> packNames) {
        // For example, one name "X" gives "The 'X' resource pack is banned from this server.",
        // while "X" and "Y" give "These resource packs are banned from this server: X, Y."
        if (packNames.size() == 1) {
            return "The '" + packNames.get(0) + "' resource pack is banned from this server.";
        }
        return "These resource packs are banned from this server: " + String.join(", ", packNames) + ".";
    }

    private static void alertStaff(ServerPlayer player, String playerName, List<String> packNames) {
        // Without a server there is nowhere to send the alert, so it is skipped. The disconnect
        // has already happened by this point.
        if (player.getServer() == null) {
            return;
        }

        Component message = StaffAlert.tag()
                .append(Component.literal(playerName + " was disconnected for a banned pack: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.join(", ", packNames)).withStyle(ChatFormatting.RED));

        StaffAlert.send(player.getServer(), message);
    }
}
