// Stand-in for Minecraft 1.21.1's intermediary name of PreparableReloadListener (class_4045: PreparationBarrier).
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    CompletableFuture<Void> method_25931(class_4045 barrier, class_3300 manager, class_3695 prepareProfiler,
                                         class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor);

    interface class_4045 {
        /**
         * Not generic here: Minecraft's barrier returns a future typed like the value passed in.
         */
        CompletableFuture<Object> method_18352(Object preparedValue);
    }
}
