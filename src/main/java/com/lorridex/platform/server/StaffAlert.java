package com.lorridex.platform.server;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** The prefix of every LorriDex message to staff. */
public final class StaffAlert {
    private StaffAlert() {
    }

    /** A new component on each call, so callers can append to it. */
    public static MutableComponent tag() {
        return Component.literal("[LorriDex] ").withStyle(ChatFormatting.GOLD);
    }
}
