// Stand-in for Minecraft 1.21.1's FriendlyByteBuf.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public FriendlyByteBuf() {
        this(new byte[0]);
    }

    public FriendlyByteBuf(byte[] data) {
        in = ByteBuffer.wrap(data);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    /** Refuses more than maxLength characters, or more than three bytes a character. */
    public FriendlyByteBuf writeUtf(String text, int maxLength) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        if (text.length() > maxLength || utf8.length > maxLength * 3) {
            throw new IllegalArgumentException("String longer than " + maxLength + " characters");
        }
        // Minecraft writes the length as a VarInt, not four fixed bytes.
        writeInt(utf8.length);
        out.writeBytes(utf8);
        return this;
    }

    public String readUtf(int maxLength) {
        int length = readInt();
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalArgumentException("Encoded string longer than " + maxLength * 3 + " bytes");
        }
        byte[] utf8 = new byte[length];
        // Minecraft also refuses a decoded string above maxLength characters.
        in.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    public void writeInt(int value) {
        out.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public int readInt() {
        return in.getInt();
    }
}
