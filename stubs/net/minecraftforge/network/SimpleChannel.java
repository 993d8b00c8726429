// Stand-in for Forge's SimpleChannel: a message crosses as its id, then its encoder's bytes, and is
// decoded and handled on the receiving side's main thread.
package net.minecraftforge.network;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.network.CustomPayloadEvent;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleChannel extends Channel {
    /** Every channel of this JVM; a client that runs the mod has them all. */
    public static final List<SimpleChannel> ALL = new CopyOnWriteArrayList<>();
    public ResourceLocation name;
    int version;
    VersionTest serverAcceptedVersions = (status, version) -> true;
    private final Map<Integer, MessageBuilder> messages = new ConcurrentHashMap<>();

    // Any modded connection counts as having this channel, whereas Forge checks the channel list
    // that the remote side sent.
    public boolean isRemotePresent(Connection connection) {
        return connection.modded;
    }

    /** The server's version test, applied at login. */
    public boolean accepts(Connection connection) {
        // This method exists only in the stub; the host calls it at login in place of Forge's
        // handshake.
        return isRemotePresent(connection) ? serverAcceptedVersions.accepts(VersionTest.Status.PRESENT, version)
                : serverAcceptedVersions.accepts(VersionTest.Status.MISSING, -1);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id);
    }

    public void send(Object message, PacketDistributor.PacketTarget target) {
        MessageBuilder builder = messages.values().stream().filter(m -> m.type.isInstance(message)).findFirst().orElseThrow();
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeInt(builder.id);
        builder.encoder.accept(message, buffer);
        byte[] bytes = buffer.toByteArray();
        if (target.player() != null) {
            target.player().connection.getConnection().toClient(() -> receive(bytes, new CustomPayloadEvent.Context(null)));
        } else {
            Connection connection = Minecraft.getInstance().getConnection();
            connection.toServer(() -> receive(bytes, new CustomPayloadEvent.Context(connection.player)));
        }
    }

    private void receive(byte[] bytes, CustomPayloadEvent.Context context) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(bytes);
        MessageBuilder builder = messages.get(buffer.readInt());
        builder.handler.accept(builder.decoder.apply(buffer), context);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, CustomPayloadEvent.Context> handler;

        private MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, CustomPayloadEvent.Context> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            messages.put(id, this);
        }
    }
}
