package com.lorridex.common.config;

/**
 * A config list entry: the name shown to players and staff, and the pack's SHA-256 in hex.
 */
public record NamedHash(String name, String hash) {
}
