// Stand-in for Minecraft 1.21.1's Minecraft.
package net.minecraft.client;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.minecraft.network.Connection;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft {
    private static Minecraft instance;
    public final File gameDirectory;
    private final PackRepository resourcePackRepository;
    public volatile Connection connection;
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> new Thread(task, "Render thread"));

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        resourcePackRepository = new PackRepository(gameDirectory.toPath().resolve("resourcepacks"));
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public PackRepository getResourcePackRepository() {
        return resourcePackRepository;
    }

    /** Null unless the local player is joined. */
    public Connection getConnection() {
        // Minecraft returns a ClientPacketListener here; this stub hands back the raw Connection.
        return connection;
    }

    public void execute(Runnable task) {
        thread.execute(task);
    }
}
