// Stand-in for Minecraft 1.21.1's Connection: the link between one client and the server, in this
// JVM. What crosses it is already encoded; each side decodes it on its own main thread.
package net.minecraft.network;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class Connection {
    /** Packets sent, so the host can tell when both sides are quiet. */
    public static final AtomicLong TRAFFIC = new AtomicLong();
    /** Whether the client at the other end runs the mod. */
    public final boolean modded;
    public ServerPlayer player;
    public volatile boolean open = true;

    public Connection(boolean modded) {
        this.modded = modded;
    }

    public void toServer(Runnable receive) {
        send(receive, player.getServer()::execute);
    }

    /** Only a client that runs the mod gets the mod's packets. */
    public void toClient(Runnable receive) {
        if (modded) {
            send(receive, Minecraft.getInstance()::execute);
        }
    }

    private void send(Runnable receive, Executor mainThread) {
        TRAFFIC.incrementAndGet();
        mainThread.execute(() -> {
            if (open) {
                receive.run();
            }
        });
    }
}
