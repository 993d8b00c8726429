package com.lorridex.common.config;

import java.util.List;

/**
 * The server's settings, as read from lorridex.json.
 */
public record LorriDexConfig(
        boolean enforcementEnabled,
        List<NamedHash> bannedPacks,
        List<NamedHash> suspiciousPacks,
        boolean suspicionAlertsEnabled,
        boolean requireModEnabled,
        int commandPermissionLevel
) {
}
