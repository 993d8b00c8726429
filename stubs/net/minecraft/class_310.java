// Stand-in for Minecraft 1.21.1's intermediary name of Minecraft.
package net.minecraft;

import java.io.File;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;

public class class_310 extends Minecraft {
    public class_310(File gameDirectory) {
        super(gameDirectory);
    }

    public static class_310 method_1551() {
        return (class_310) getInstance();
    }

    /**
     * Gives the Connection itself, unlike Minecraft, whose getConnection returns the client packet
     * listener.
     */
    public Connection method_1562() {
        return getConnection();
    }
}
