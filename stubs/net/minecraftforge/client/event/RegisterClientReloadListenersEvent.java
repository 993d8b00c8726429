// Stand-in for Forge's RegisterClientReloadListenersEvent, posted on the mod bus.
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.server.packs.resources.PreparableReloadListener;

public record RegisterClientReloadListenersEvent(List<PreparableReloadListener> listeners) {
    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }
}
