package com.lorridex.forge.client;

import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Client-only setup, run from LorriDexForge on the physical client. */
public final class ClientSetup {
    private ClientSetup() {
    }

    public static void init() {
        FMLJavaModLoadingContext.get().getModEventBus().register(ClientSetup.class);
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        // A pack change mid-session then sends an updated report.
        event.registerReloadListener(new ClientResourcePackReloadListener());
    }
}
