// Stand-in for Minecraft's Lighting: sets up the lights of a 3D draw, nothing to record.
package com.mojang.blaze3d.platform;

/**
 * Sets up no lights here, where Minecraft's setupFor3DItems sets the shader lights for drawing
 * items in 3D.
 */
public final class Lighting {
    private Lighting() {
    }

    /** setupFor3DItems */
    public static void m_84931_() {
    }
}
