// Stand-in for Minecraft 1.21.1's MutableComponent. Styles are dropped: nothing renders here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /**
     * Copies the sibling's text now, unlike Minecraft, which keeps the sibling, so later changes
     * to it do not show.
     */
    public MutableComponent append(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }
}
