package com.lorridex.common.model;

/**
 * One resource pack as the client reports it. The hash and the pack format may be null.
 */
public record ResourcePackInfo(
        String id,
        String title,
        String sha256,
        Integer packFormat,
        boolean compatible,
        String source
) {
}
