/*
 * Picks which players should be kicked for banned resource packs. Each player's report is run
 * through PolicyEvaluator, and any player with at least one violation is returned in map iteration
 * order.
 */
package com.lorridex.common.policy;

import com.lorridex.common.config.LorriDexConfig;
import com.lorridex.common.model.ClientEnvironmentReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BanEnforcementPlanner {
    private BanEnforcementPlanner() {
    }

    public static <K> List<K> playersToKick(Map<K, ClientEnvironmentReport> reportsByPlayer, LorriDexConfig config) {
        // This is the same early-out as in PolicyEvaluator, so a disabled or empty ban list skips
        // the loop and returns an empty list.
        if (!config.enforcementEnabled() || config.bannedPacks().isEmpty()) {
            return List.of();
        }
        List<K> toKick = new ArrayList<>();
        for (Map.Entry<K, ClientEnvironmentReport> entry : reportsByPlayer.entrySet()) {
            if (!PolicyEvaluator.evaluate(entry.getValue(), config).isEmpty()) {
                toKick.add(entry.getKey());
            }
        }
        return List.copyOf(toKick);
    }
}
