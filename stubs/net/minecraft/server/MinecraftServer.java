// Stand-in for Minecraft 1.21.1's MinecraftServer, its name in intermediary too.
package net.minecraft.server;

import java.util.concurrent.Executor;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;

public record MinecraftServer(PlayerList getPlayerList, Consumer<String> output, Executor mainThread) {
    /** Printed as {@code [console] text}. */
    public void sendSystemMessage(Component message) {
        print("[console] " + message.getString());
    }

    public void print(String line) {
        output.accept(line);
    }

    public void execute(Runnable task) {
        mainThread.execute(task);
    }
}
