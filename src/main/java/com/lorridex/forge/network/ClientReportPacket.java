/*
 * Carries a client environment report to the server as one JSON string, capped at 262144
 * characters on both write and read. On arrival the report goes to ReportProcessor together with
 * the sending player.
 */
package com.lorridex.forge.network;

import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.network.JsonProtocol;
import com.lorridex.platform.server.ReportProcessor;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public record ClientReportPacket(ClientEnvironmentReport report) {
    public static void encode(ClientReportPacket packet, FriendlyByteBuf buffer) {
        buffer.writeUtf(JsonProtocol.toJson(packet.report()), 262144);
    }

    public static ClientReportPacket decode(FriendlyByteBuf buffer) {
        return new ClientReportPacket(JsonProtocol.fromJson(buffer.readUtf(262144), ClientEnvironmentReport.class));
    }

    public static void handle(ClientReportPacket packet, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Without a sending player there is no one to attribute the report to, so it is dropped.
        if (player != null) {
            ReportProcessor.handle(player, packet.report());
        }
    }
}
