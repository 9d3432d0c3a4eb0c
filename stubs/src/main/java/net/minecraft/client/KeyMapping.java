// Stand-in for Minecraft's KeyMapping, with Forge's conflict context.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final KeyConflictContext context;
    private final InputConstants.Key key;
    private final String category;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode,
            String category) {
        this.name = name;
        this.context = context;
        this.key = type.m_84895_(keyCode);
        this.category = category;
    }

    /** True when the key is this mapping's key and its context is active. */
    public boolean isActiveAndMatches(InputConstants.Key keyCode) {
        // Only the key and the context are checked; Forge also requires a known key and an active
        // key modifier.
        return key.equals(keyCode) && context.isActive();
    }

    @Override
    public String toString() {
        return Component.m_237115_(name).getString() + " (" + Component.m_237115_(category).getString() + ", key "
                + key.value() + ")";
    }
}
