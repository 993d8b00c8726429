/*
 * Flags active resource packs whose SHA-256 matches the configured watch list. It works like
 * PolicyEvaluator but is gated on the suspicion-alert settings and produces text flags.
 * evaluateNew runs this on two reports and keeps only the flags the earlier report did not already
 * produce.
 */
package com.lorridex.common.policy;

import com.lorridex.common.config.NamedHash;
import com.lorridex.common.config.LorriDexConfig;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.model.ResourcePackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public final class SuspicionEvaluator {
    private SuspicionEvaluator() {
    }

    public static List<SuspicionFlag> evaluate(ClientEnvironmentReport report, LorriDexConfig config) {
        if (!config.suspicionAlertsEnabled() || config.suspiciousPacks().isEmpty()) {
            return List.of();
        }
        // Keys are lower-cased hashes, so matching ignores case. When hashes are duplicated, the
        // first entry's name is kept.
        Map<String, NamedHash> watchedByHash = config.suspiciousPacks().stream()
                .collect(Collectors.toMap(entry -> entry.hash().toLowerCase(Locale.ROOT), entry -> entry,
                        (first, second) -> first, HashMap::new));
        List<SuspicionFlag> flags = new ArrayList<>();
        for (ResourcePackInfo pack : report.activeResourcePacks()) {
            if (pack.sha256() == null) {
                continue;
            }
            NamedHash match = watchedByHash.get(pack.sha256().toLowerCase(Locale.ROOT));
            if (match != null) {
                // The flag text is built from both the pack id and the watched entry's name.
                flags.add(new SuspicionFlag(pack.id() + " (matches watched entry '" + match.name() + "')"));
            }
        }
        return List.copyOf(flags);
    }

    /**
     * Returns the flags for current that are not among the flags for previous, in current's order.
     * A null previous counts as having no flags, so every current flag is returned.
     */
    public static List<SuspicionFlag> evaluateNew(
            ClientEnvironmentReport previous,
            ClientEnvironmentReport current,
            LorriDexConfig config
    ) {
        List<SuspicionFlag> currentFlags = evaluate(current, config);
        // With nothing matching now, it returns at once and the earlier report is never evaluated.
        if (currentFlags.isEmpty()) {
            return List.of();
        }

        List<SuspicionFlag> previousFlags = previous == null ? List.of() : evaluate(previous, config);
        return currentFlags.stream()
                .filter(flag -> !previousFlags.contains(flag))
                .toList();
    }
}
