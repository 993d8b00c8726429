// Stand-in for Fabric API's ResourceManagerHelper.
package net.fabricmc.fabric.api.resource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.packs.PackType;

public final class ResourceManagerHelper {
    private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();
    private final List<IdentifiableResourceReloadListener> listeners = new CopyOnWriteArrayList<>();

    /** Client resources are the only pack type here. */
    public static ResourceManagerHelper get(PackType type) {
        return CLIENT;
    }

    public void registerReloadListener(IdentifiableResourceReloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Not in Fabric's ResourceManagerHelper, which runs its listeners itself on reload.
     */
    public List<IdentifiableResourceReloadListener> listeners() {
        return listeners;
    }
}
