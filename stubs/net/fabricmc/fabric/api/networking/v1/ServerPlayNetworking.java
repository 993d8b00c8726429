// Stand-in for Fabric API's ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, BiConsumer<T, Context> handler) {
        // Fabric returns false and keeps the old handler when one is already registered; this stub
        // replaces it.
        PayloadTypeRegistry.playC2S().receivers.put(type.id().toString(), handler);
    }

    /** True only when the player's client registered a receiver for the type. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player.field_13987.getConnection().modded && PayloadTypeRegistry.playS2C().receivers.containsKey(type.id().toString());
    }

    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        player.field_13987.getConnection().toClient(() -> PayloadTypeRegistry.playS2C().receive(bytes, null));
    }

    public record Context(class_3222 player) {
    }
}
