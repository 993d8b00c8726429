// Stand-in for Minecraft 1.21.1's ResourceManagerReloadListener.
package net.minecraft.server.packs.resources;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.class_3300;
import net.minecraft.class_3695;

public interface ResourceManagerReloadListener extends PreparableReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);

    @Override
    default CompletableFuture<Void> method_25931(class_4045 barrier, class_3300 manager, class_3695 prepareProfiler,
                                                 class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        // Minecraft passes Unit.INSTANCE to the barrier, not null, and profiles the reload.
        return barrier.method_18352(null).thenRunAsync(() -> onResourceManagerReload(manager), applyExecutor);
    }
}
