package com.lorridex.common.model;

import java.util.List;

/**
 * What a client reports about itself. The client sends null as {@code extra}, and nothing reads it.
 */
public record ClientEnvironmentReport(
        String modVersion,
        List<ResourcePackInfo> activeResourcePacks,
        List<ResourcePackInfo> availableResourcePacks,
        String extra
) {
}
