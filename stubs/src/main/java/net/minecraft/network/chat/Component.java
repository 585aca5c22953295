// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.network.chat;

public interface Component {
    /** Literal text, or the translation key (no language is loaded, as with the game's default language). */
    String getString();

    static MutableComponent literal(String text) { return new MutableComponent(text); }

    static MutableComponent translatable(String key) { return new MutableComponent(key); }

    static MutableComponent empty() { return literal(""); }
}
