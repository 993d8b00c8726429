// Stand-in for Minecraft 1.21.1's intermediary name of ServerPlayer.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class class_3222 extends ServerPlayer {
    public final class_3244 field_13987;

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel, Connection connection) {
        super(server, profile, permissionLevel);
        // Builds the listener here, unlike Minecraft, which sets it when the player list places a
        // joining player.
        this.connection = field_13987 = new class_3244(this, connection);
    }

    public UUID method_5667() {
        return getUUID();
    }
}
