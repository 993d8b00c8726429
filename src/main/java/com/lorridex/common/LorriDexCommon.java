package com.lorridex.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** What both loaders share: the mod's logger. */
public final class LorriDexCommon {
    public static final Logger LOGGER = LoggerFactory.getLogger("LorriDex");

    private LorriDexCommon() {
    }
}
