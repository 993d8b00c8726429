// Stand-in for Minecraft 1.21.1's intermediary name of Component.
package net.minecraft;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public interface class_2561 extends Component {
    static MutableComponent method_43470(String text) {
        return Component.literal(text);
    }
}
