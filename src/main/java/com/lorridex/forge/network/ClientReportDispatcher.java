/*
 * Builds the client's environment report asynchronously and sends it to the server over the mod
 * channel. sendReport answers the server's request, and sendReportIfConnected serves resource
 * reloads, doing nothing without a live connection.
 */
package com.lorridex.forge.network;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.platform.client.ClientEnvironmentReporter;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;

public final class ClientReportDispatcher {
    private ClientReportDispatcher() {
    }

    public static void sendReport() {
        // DistExecutor keeps the client-only code from running on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientReportDispatcher::sendReportOnClient);
    }

    public static void sendReportIfConnected() {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientReportDispatcher::sendReportOnClientIfConnected);
    }

    private static void sendReportOnClientIfConnected() {
        if (Minecraft.getInstance().getConnection() != null) {
            sendReportOnClient();
        }
    }

    private static void sendReportOnClient() {
        ClientEnvironmentReporter.collectAsync(modVersion())
                .thenAccept(report -> LorriDexForgeNetwork.sendToServer(new ClientReportPacket(report)))
                .exceptionally(throwable -> {
                    LorriDexCommon.LOGGER.warn("Failed to build LorriDex client report.", throwable);
                    return null;
                });
    }

    private static String modVersion() {
        return ModList.get().getModContainerById("lorridex")
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("dev");
    }
}
