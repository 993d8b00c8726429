package com.lorridex.platform.client;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.server.packs.repository.Pack;

/**
 * Memoizes resource pack content hashes by resource pack identifier.
 *
 * <p>A pack's content hash is computed once per identifier and reused until
 * the entry is pruned.
 *
 * <p>The cache must be explicitly pruned with {@link #retainOnly(Set)} so
 * entries for packs no longer present are released.
 */
public final class PackHashCache {
    /**
     * Keys are pack ids and values are hex SHA-256 strings.
     */
    private static final Map<String, String> HASHES = new ConcurrentHashMap<>();

    private PackHashCache() {
    }

    /** Returns the cached SHA-256 for the pack, computing it with {@code hasher} on a miss. */
    public static String getOrCompute(Pack pack, Function<Pack, String> hasher) {
        // A null result from the hasher stores nothing, so a failed hash is retried on the next
        // report instead of being cached.
        return HASHES.computeIfAbsent(pack.getId(), id -> hasher.apply(pack));
    }

    /** Drops cached hashes for any pack not in {@code knownPackIds}. */
    public static void retainOnly(Set<String> knownPackIds) {
        // Removing through the key set view removes the mappings from the map itself.
        HASHES.keySet().retainAll(knownPackIds);
    }
}
