// Stand-in for Minecraft's client: the one instance and what its fields hold.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** font */
    public final Font f_91062_ = new Font();
    /** mouseHandler */
    public final MouseHandler f_91067_ = new MouseHandler();
    /** keyboardHandler */
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    /** level: null while no world is loaded */
    public ClientLevel f_91073_;
    /** player: null while no world is loaded */
    public LocalPlayer f_91074_;
    /** screen: the open screen, null in game */
    public Screen f_91080_;

    private final Window window = new Window(1920, 1080, 4);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    /** getInstance */
    public static Minecraft m_91087_() {
        // Always the instance made at class load, with no world, player or screen until set; in
        // Minecraft it is the running client.
        return INSTANCE;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }
}
