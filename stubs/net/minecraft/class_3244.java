// Stand-in for Minecraft 1.21.1's intermediary name of ServerGamePacketListenerImpl.
package net.minecraft;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class class_3244 extends ServerGamePacketListenerImpl {
    public final class_3222 field_14140;

    public class_3244(class_3222 player, Connection connection) {
        super(player, connection);
        field_14140 = player;
    }

    public void method_52396(Component reason) {
        disconnect(reason);
    }
}
