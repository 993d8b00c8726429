// Stand-in for Minecraft 1.21.1's intermediary name of FriendlyByteBuf.
package net.minecraft;

import net.minecraft.network.FriendlyByteBuf;

public class class_2540 extends FriendlyByteBuf {
    public class_2540() {
    }

    public class_2540(byte[] data) {
        super(data);
    }

    /**
     * Returns nothing here, unlike Minecraft, whose writeUtf returns the buffer for chaining.
     */
    public void method_10788(String text, int maxLength) {
        writeUtf(text, maxLength);
    }

    public String method_10800(int maxLength) {
        return readUtf(maxLength);
    }
}
