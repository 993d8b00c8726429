// Stand-in for Forge's PacketDistributor.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Only PLAYER and SERVER exist here; Forge also has ALL, DIMENSION and others.
 */
public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();

    public PacketTarget with(T player) {
        return new PacketTarget((ServerPlayer) player);
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** A null player means the server. */
    public record PacketTarget(ServerPlayer player) {
    }
}
