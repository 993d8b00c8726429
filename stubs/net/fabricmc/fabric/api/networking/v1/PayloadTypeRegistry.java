// Stand-in for Fabric API's PayloadTypeRegistry, one a direction: the codecs, and the receivers on
// the side it leads to. A payload crosses as its type id, then its codec's bytes.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private final Map<String, class_9139<class_9129, ? extends class_8710>> codecs = new ConcurrentHashMap<>();
    public final Map<String, BiConsumer> receivers = new ConcurrentHashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<class_9129, T> codec) {
        if (codecs.putIfAbsent(type.id().toString(), codec) != null) {
            throw new IllegalArgumentException(type.id() + " is already registered");
        }
    }

    public byte[] encode(class_8710 payload) {
        String id = payload.method_56479().id().toString();
        class_9129 buffer = new class_9129();
        buffer.writeUtf(id, 32767);
        ((class_9139<class_9129, class_8710>) codecs.get(id)).encoder().accept(buffer, payload);
        return buffer.toByteArray();
    }

    /** Decodes a payload and hands it to its receiver. */
    public void receive(byte[] bytes, Object context) {
        class_9129 buffer = new class_9129(bytes);
        class_8710 payload = codecs.get(buffer.readUtf(32767)).decoder().apply(buffer);
        receivers.get(payload.method_56479().id().toString()).accept(payload, context);
    }
}
