/*
 * An empty server-to-client request that writes no bytes. On receipt, the client builds its report
 * and sends it back.
 */
package com.lorridex.forge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record RequestReportPacket() {
    public static void encode(RequestReportPacket packet, FriendlyByteBuf buffer) {
    }

    public static RequestReportPacket decode(FriendlyByteBuf buffer) {
        return new RequestReportPacket();
    }

    public static void handle(RequestReportPacket packet, CustomPayloadEvent.Context context) {
        ClientReportDispatcher.sendReport();
    }
}
