/*
 * Matches the SHA-256 hashes of a client's active resource packs against the configured ban list
 * and reports one violation per matching pack. The ban list is rebuilt into a hash-keyed map on
 * every call, and both sides are lower-cased, so the lookup ignores case.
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

public final class PolicyEvaluator {
    private PolicyEvaluator() {
    }

    public static List<PolicyViolation> evaluate(ClientEnvironmentReport report, LorriDexConfig config) {
        if (!config.enforcementEnabled() || config.bannedPacks().isEmpty()) {
            return List.of();
        }
        // Config hashes are lower-cased for the keys, so entries match in either case. For
        // duplicate hashes, the first entry's name wins.
        Map<String, NamedHash> bannedByHash = config.bannedPacks().stream()
                .collect(Collectors.toMap(entry -> entry.hash().toLowerCase(Locale.ROOT), entry -> entry,
                        (first, second) -> first, HashMap::new));
        List<PolicyViolation> violations = new ArrayList<>();
        for (ResourcePackInfo pack : report.activeResourcePacks()) {
            // A pack with no hash can't be matched, so it is skipped instead of being lower-cased.
            if (pack.sha256() == null) {
                continue;
            }
            NamedHash match = bannedByHash.get(pack.sha256().toLowerCase(Locale.ROOT));
            if (match != null) {
                // The violation records the client's pack id and the ban entry's configured name.
                // Two active packs with the same banned hash yield two violations.
                violations.add(new PolicyViolation(pack.id(), match.name()));
            }
        }
        return List.copyOf(violations);
    }
}
