/*
 * Checks the policy code without a server: PolicyEvaluator for banned packs, SuspicionEvaluator
 * for watched ones, and BanEnforcementPlanner for whom to kick. The report helper builds active
 * packs from alternating id and hash arguments, each with pack format 34, so report("file/red",
 * "aa11") gives one pack whose title equals its id.
 */
package com.lorridex.common.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorridex.common.config.LorriDexConfig;
import com.lorridex.common.config.NamedHash;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.model.ResourcePackInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PolicyTest {
    private static final NamedHash RED = new NamedHash("Red", "aa11");
    private static final NamedHash BLUE = new NamedHash("Blue", "bb22");

    private static ClientEnvironmentReport report(String... idsAndHashes) {
        List<ResourcePackInfo> active = new ArrayList<>();
        // Arguments come in pairs; an odd count makes idsAndHashes[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idsAndHashes.length; i += 2) {
            active.add(new ResourcePackInfo(idsAndHashes[i], idsAndHashes[i], idsAndHashes[i + 1], 34, true, "DEFAULT"));
        }
        return new ClientEnvironmentReport("1.0.0", active, List.of(), null);
    }

    private static LorriDexConfig config(boolean enforcement, List<NamedHash> banned, List<NamedHash> watched) {
        return new LorriDexConfig(enforcement, banned, watched, true, false, 2);
    }

    @Test
    void evaluateReportsBannedPacksAndSkipsPacksWithoutHash() {
        // The pack with a null hash is skipped, and the reported AA11 still matches Red's aa11, so
        // matching ignores case.
        ClientEnvironmentReport report = report("file/none", null, "file/red", "AA11");

        assertEquals(List.of(new PolicyViolation("file/red", "Red")), PolicyEvaluator.evaluate(report, config(true, List.of(RED), List.of())));
        // With enforcement off there are no violations, even though Red matches.
        assertEquals(List.of(), PolicyEvaluator.evaluate(report, config(false, List.of(RED), List.of())));
        assertEquals(List.of(), PolicyEvaluator.evaluate(report, config(true, List.of(), List.of())));
    }

    @Test
    void upperCaseConfigHashesMatchOnBanAndWatchLists() {
        List<NamedHash> upper = List.of(new NamedHash("Red", "AA11"));
        ClientEnvironmentReport report = report("file/red", "aa11");

        assertEquals(List.of(new PolicyViolation("file/red", "Red")), PolicyEvaluator.evaluate(report, config(true, upper, List.of())));
        assertEquals(1, SuspicionEvaluator.evaluate(report, config(true, List.of(), upper)).size());
    }

    @Test
    void evaluateNewReturnsOnlyFlagsThePreviousReportDidNotRaise() {
        LorriDexConfig config = config(true, List.of(), List.of(RED, BLUE));
        ClientEnvironmentReport current = report("file/red", "aa11", "file/blue", "bb22");

        // Red was already in the previous report, so only Blue is new; with no previous report,
        // both watched packs are flagged.
        assertEquals(List.of(new SuspicionFlag("file/blue (matches watched entry 'Blue')")),
                SuspicionEvaluator.evaluateNew(report("file/red", "aa11"), current, config));
        assertEquals(2, SuspicionEvaluator.evaluateNew(null, current, config).size());
    }

    @Test
    void playersToKickAreThoseWithABannedPack() {
        Map<String, ClientEnvironmentReport> reports = new LinkedHashMap<>();
        reports.put("clean", report("file/blue", "bb22"));
        reports.put("banned", report("file/red", "aa11"));

        // LinkedHashMap keeps the insertion order, so the expected list is fixed; only the player
        // holding Red is named.
        assertEquals(List.of("banned"), BanEnforcementPlanner.playersToKick(reports, config(true, List.of(RED), List.of())));
    }
}
