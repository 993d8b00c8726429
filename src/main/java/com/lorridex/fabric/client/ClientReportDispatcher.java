/*
 * Builds the client environment report asynchronously through ClientEnvironmentReporter, tagged
 * with the mod version, then sends it as a ClientReportPayload and logs the pack counts. send
 * answers the server's request directly. sendIfConnected is the path used after a resource reload
 * and checks method_1562() first.
 */
package com.lorridex.fabric.client;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.fabric.network.FabricPackets;
import com.lorridex.platform.client.ClientEnvironmentReporter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ClientReportDispatcher {
    private ClientReportDispatcher() {
    }

    public static void send() {
        ClientEnvironmentReporter.collectAsync(modVersion())
                .thenAccept(report -> {
                    ClientPlayNetworking.send(new FabricPackets.ClientReportPayload(report));
                    LorriDexCommon.LOGGER.info("Sent LorriDex report: {} active packs, {} available packs.",
                            report.activeResourcePacks().size(),
                            report.availableResourcePacks().size());
                })
                .exceptionally(throwable -> {
                    // Because this stage comes after thenAccept, it also catches an exception
                    // thrown while sending. Returning null completes the chain normally, so the
                    // error is only logged.
                    LorriDexCommon.LOGGER.warn("Failed to build LorriDex client report.", throwable);
                    return null;
                });
    }

    public static void sendIfConnected() {
        // The report goes out only when method_1562() returns non-null; otherwise this call does
        // nothing.
        if (class_310.method_1551().method_1562() != null) {
            send();
        }
    }

    private static String modVersion() {
        // "dev" is reported when no container with id lorridex is found.
        return FabricLoader.getInstance().getModContainer("lorridex")
                .map(container -> container.getMetadata().getVersion().getFriendlyString())
                .orElse("dev");
    }
}
