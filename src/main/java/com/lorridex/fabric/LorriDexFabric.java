/*
 * Sets up the server side in a fixed order. Config is loaded from the Fabric config directory
 * first, because the join handler reads ConfigHolder.get(). Both payload types are registered
 * before the receiver is bound and before any send. On join, a client that cannot receive the
 * request payload is treated as lacking the mod. Every other player is marked pending in
 * PlayerReportStore and sent a request, and the reply reaches ReportProcessor through the
 * receiver. Disconnect removes the same key.
 */
package com.lorridex.fabric;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.common.config.ConfigHolder;
import com.lorridex.fabric.network.FabricPackets;
import com.lorridex.platform.server.PlayerReportStore;
import com.lorridex.platform.server.ReportProcessor;
import com.lorridex.platform.server.LorriDexCommands;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class LorriDexFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        ConfigHolder.init(FabricLoader.getInstance().getConfigDir());

        PayloadTypeRegistry.playS2C().register(FabricPackets.RequestReportPayload.TYPE, FabricPackets.RequestReportPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FabricPackets.ClientReportPayload.TYPE, FabricPackets.ClientReportPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(FabricPackets.ClientReportPayload.TYPE, (payload, context) ->
                ReportProcessor.handle(context.player(), payload.report()));

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // canSend is true only when the client has declared that it can receive this payload
            // channel, so it serves as the check for whether the mod is installed.
            boolean hasMod = ServerPlayNetworking.canSend(player, FabricPackets.RequestReportPayload.TYPE);
            if (!hasMod) {
                if (ConfigHolder.get().requireModEnabled()) {
                    player.field_13987.method_52396(class_2561.method_43470("LorriDex is required to join this server."));
                }
                // Returning here means such players are never marked pending and never sent a
                // request, whether or not they get the message.
                return;
            }
            PlayerReportStore.markPending(player.method_5667());
            ServerPlayNetworking.send(player, new FabricPackets.RequestReportPayload());
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                PlayerReportStore.remove(handler.field_14140.method_5667()));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                LorriDexCommands.register(dispatcher));

        LorriDexCommon.LOGGER.info("LorriDex Fabric 1.21.1 initialized.");
    }
}
