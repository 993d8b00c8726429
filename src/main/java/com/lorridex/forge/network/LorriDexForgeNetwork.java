/*
 * Defines the mod's single Forge channel and its two messages: the server's report request and the
 * client's report reply. The login handler calls hasClientMod before requestReport, and clients
 * answer through sendToServer.
 */
package com.lorridex.forge.network;

import com.lorridex.common.config.ConfigHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class LorriDexForgeNetwork {
    /**
     * The version-acceptance checks below ignore this number. Clients accept any server, and the
     * server checks only whether the channel is PRESENT, reading requireModEnabled each time the
     * check runs.
     */
    private static final int NETWORK_VERSION = 1;
    // Clients without the mod are only refused when the config requires it.
    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath("lorridex", "main"))
            .networkProtocolVersion(NETWORK_VERSION)
            .clientAcceptedVersions((status, version) -> true)
            .serverAcceptedVersions((status, version) -> !ConfigHolder.get().requireModEnabled()
                    || status == Channel.VersionTest.Status.PRESENT)
            .simpleChannel();

    /**
     * Ids are handed out in registration order starting at 0. Both sides must therefore call
     * register exactly once, so the request gets id 0 and the report gets id 1 on each side.
     */
    private static int packetId;

    private LorriDexForgeNetwork() {
    }

    public static void register() {
        // consumerMainThread runs each handler on the game's main thread rather than the network
        // thread.
        CHANNEL.messageBuilder(RequestReportPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RequestReportPacket::encode)
                .decoder(RequestReportPacket::decode)
                .consumerMainThread(RequestReportPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClientReportPacket.class, packetId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ClientReportPacket::encode)
                .decoder(ClientReportPacket::decode)
                .consumerMainThread(ClientReportPacket::handle)
                .add();
    }

    /**
     * True when the player's connection has this channel, which decides whether a report is
     * requested at login.
     */
    public static boolean hasClientMod(ServerPlayer player) {
        return CHANNEL.isRemotePresent(player.connection.getConnection());
    }

    public static void requestReport(ServerPlayer player) {
        CHANNEL.send(new RequestReportPacket(), PacketDistributor.PLAYER.with(player));
    }

    public static void sendToServer(ClientReportPacket packet) {
        CHANNEL.send(packet, PacketDistributor.SERVER.noArg());
    }
}
