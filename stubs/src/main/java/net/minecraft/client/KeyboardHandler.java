// Stand-in for Minecraft's KeyboardHandler: holds the system clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    private String clipboard = "";

    /** setClipboard */
    public void m_90911_(String text) {
        // Kept in this field only; Minecraft's setClipboard writes to the system clipboard.
        clipboard = text;
    }

    public String getClipboard() {
        return clipboard;
    }
}
