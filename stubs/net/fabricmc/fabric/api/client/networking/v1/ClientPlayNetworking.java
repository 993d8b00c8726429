// Stand-in for Fabric API's ClientPlayNetworking. Receivers get a null context.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;

public final class ClientPlayNetworking {
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, BiConsumer<T, Object> handler) {
        // A second registration for the same id replaces the first here; Fabric API keeps the
        // first and returns false.
        PayloadTypeRegistry.playS2C().receivers.put(type.id().toString(), handler);
    }

    public static void send(class_8710 payload) {
        Connection connection = Minecraft.getInstance().getConnection();
        byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
        connection.toServer(() -> PayloadTypeRegistry.playC2S()
                .receive(bytes, new ServerPlayNetworking.Context((class_3222) connection.player)));
    }
}
