package com.lorridex.fabric.client;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.fabric.network.FabricPackets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.class_3264;

@Environment(EnvType.CLIENT)
public final class LorriDexFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Both payload types are registered by the main initializer, which runs first on the
        // client too; registering them again here would throw.

        // Every request from the server triggers a fresh collection, and repeated requests each
        // send a new report.
        ClientPlayNetworking.registerGlobalReceiver(FabricPackets.RequestReportPayload.TYPE, (payload, context) ->
                ClientReportDispatcher.send());
        // The listener is registered for client resources, so a pack change mid-session sends an
        // updated report.
        ResourceManagerHelper.get(class_3264.field_14188)
                .registerReloadListener(new ClientResourcePackReloadListener());

        LorriDexCommon.LOGGER.info("LorriDex Fabric client 1.21.1 initialized.");
    }
}
