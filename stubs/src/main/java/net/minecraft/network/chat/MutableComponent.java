// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }

    public MutableComponent withStyle(ChatFormatting... formats) { return this; }

    public String getString() { return text; }

    public String toString() { return text; }
}
