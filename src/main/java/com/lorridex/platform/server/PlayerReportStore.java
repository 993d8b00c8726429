/*
 * Keeps per-player report state keyed by UUID in two concurrent maps. A player is pending, with
 * the time it started, from markPending until accept or remove.
 */
package com.lorridex.platform.server;

import com.lorridex.common.model.ClientEnvironmentReport;

import java.time.Instant;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayerReportStore {
    private static final Map<UUID, ClientEnvironmentReport> REPORTS = new ConcurrentHashMap<>();
    private static final Map<UUID, Instant> PENDING = new ConcurrentHashMap<>();

    private PlayerReportStore() {
    }

    public static void markPending(UUID playerId) {
        PENDING.put(playerId, Instant.now());
        // The old report is dropped so a pending player is never judged on a stale report.
        REPORTS.remove(playerId);
    }

    public static void accept(UUID playerId, ClientEnvironmentReport report) {
        REPORTS.put(playerId, report);
        // Clearing the pending entry here means a player holds a report or a pending time, not
        // both.
        PENDING.remove(playerId);
    }

    public static Optional<ClientEnvironmentReport> report(UUID playerId) {
        return Optional.ofNullable(REPORTS.get(playerId));
    }

    public static Optional<Instant> pendingSince(UUID playerId) {
        return Optional.ofNullable(PENDING.get(playerId));
    }

    public static void remove(UUID playerId) {
        REPORTS.remove(playerId);
        PENDING.remove(playerId);
    }
}
