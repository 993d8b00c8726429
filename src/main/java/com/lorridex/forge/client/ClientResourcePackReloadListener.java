/*
 * Resends the client's environment report after each resource reload, such as a pack change, but
 * only while a server connection exists.
 */
package com.lorridex.forge.client;

import com.lorridex.forge.network.ClientReportDispatcher;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class ClientResourcePackReloadListener implements ResourceManagerReloadListener {
    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        ClientReportDispatcher.sendReportIfConnected();
    }
}
