// Stand-in for Minecraft's block renderer: records which block is drawn where on screen.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {

    /** Records the block and the screen point of its centre. */
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light,
            int overlay, ModelData data, RenderType type) {
        // Light, overlay, model data and render type are ignored; nothing is drawn, only recorded.
        Vector3f centre = pose.matrix().transformPosition(new Vector3f(0.5f, 0.5f, 0.5f));
        buffers.record(String.format("block %s at %.0f,%.0f", state.block(), centre.x, centre.y));
    }
}
