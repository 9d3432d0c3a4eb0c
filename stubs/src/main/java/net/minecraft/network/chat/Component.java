// Stand-in for Minecraft's Component: a literal or translated text line.
package net.minecraft.network.chat;

public interface Component {

    /** translatable(key) */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** literal(text) */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    /** The text as the player reads it: a key is looked up in the en_us language files. */
    String getString();

    /** copy */
    MutableComponent m_6881_();
}
