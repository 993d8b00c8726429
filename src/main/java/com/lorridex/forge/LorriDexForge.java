/*
 * Forge entry point for the mod. It loads config from the Forge config directory, registers the
 * network channel and this object's event handlers, and sets up client hooks only on the client.
 * At login, a player whose client has the mod's channel is marked pending in PlayerReportStore and
 * asked for a report. At logout, that player's stored state is removed.
 */
package com.lorridex.forge;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.common.config.ConfigHolder;
import com.lorridex.forge.client.ClientSetup;
import com.lorridex.forge.network.LorriDexForgeNetwork;
import com.lorridex.platform.server.PlayerReportStore;
import com.lorridex.platform.server.LorriDexCommands;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod("lorridex")
public final class LorriDexForge {
    public LorriDexForge() {
        // Config is loaded first because the channel's server-side version check reads
        // ConfigHolder.get().
        ConfigHolder.init(FMLPaths.CONFIGDIR.get());
        LorriDexForgeNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientSetup::init);
        LorriDexCommon.LOGGER.info("LorriDex Forge 1.21.1 initialized.");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        LorriDexCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Players without the client mod are neither marked pending nor sent a request. Whether
        // they may join at all is decided by the channel's version check.
        if (!LorriDexForgeNetwork.hasClientMod(player)) {
            return;
        }
        PlayerReportStore.markPending(player.getUUID());
        LorriDexForgeNetwork.requestReport(player);
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        PlayerReportStore.remove(event.getEntity().getUUID());
    }
}
