// Stand-in for Minecraft's LocalPlayer: keeps the chat lines sent to the player.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final List<Component> chat = new ArrayList<>();

    /** sendSystemMessage */
    public void m_213846_(Component message) {
        // Only kept in the list here; Minecraft adds the message to the chat window.
        chat.add(message);
    }

    public List<Component> getChat() {
        return chat;
    }
}
