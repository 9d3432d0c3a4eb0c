// Stand-in for Minecraft's RenderSystem: GPU state, nothing to record.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    /**
     * Does nothing here, where Minecraft's turns on the GL depth test.
     */
    public static void enableDepthTest() {
    }
}
