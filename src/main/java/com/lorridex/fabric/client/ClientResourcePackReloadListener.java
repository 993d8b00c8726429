/*
 * Hooks into client resource reloads, and is registered by LorriDexFabricClient, so that the
 * server receives an updated report after packs change. It prepares nothing and acts only in the
 * apply stage.
 */
package com.lorridex.fabric.client;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;

@Environment(EnvType.CLIENT)
public final class ClientResourcePackReloadListener implements IdentifiableResourceReloadListener {
    /**
     * getFabricId returns this fixed lorridex:pack_reload_listener id, which Fabric uses to tell
     * reload listeners apart.
     */
    private static final class_2960 ID = class_2960.method_60655("lorridex", "pack_reload_listener");

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    // Re-sends the report after the resource packs have been reloaded.
    @Override
    public CompletableFuture<Void> method_25931(class_3302.class_4045 barrier,
                                          class_3300 manager,
                                          class_3695 prepareProfiler,
                                          class_3695 applyProfiler,
                                          Executor prepareExecutor,
                                          Executor applyExecutor) {
        // Null passes through the barrier because no data is prepared. The send then runs on
        // applyExecutor only after the barrier's future completes.
        return barrier.method_18352(null)
                .thenRunAsync(ClientReportDispatcher::sendIfConnected, applyExecutor);
    }
}
