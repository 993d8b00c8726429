// Stand-in for Forge's CustomPayloadEvent.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    /** The sender is the player on the server side, and null on the client. */
    public record Context(ServerPlayer getSender) {
    }
}
