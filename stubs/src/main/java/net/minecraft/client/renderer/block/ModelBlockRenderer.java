// Stand-in for net.minecraft.client.renderer.block.ModelBlockRenderer (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

/** Records each renderModel call with a copy of its pose instead of drawing quads. */
public class ModelBlockRenderer {
    public record Call(Matrix4f pose, VertexConsumer consumer, BlockState state, BakedModel model, int light,
            int overlay, RenderType renderType) {}

    public final List<Call> calls = new ArrayList<>();

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model,
            float red, float green, float blue, int packedLight, int packedOverlay, ModelData modelData,
            @Nullable RenderType renderType) {
        // This stub drops the tint and model data, while the real renderer writes the model's
        // quads, tinted by them, to the consumer.
        calls.add(new Call(new Matrix4f(pose.pose()), consumer, state, model, packedLight, packedOverlay, renderType));
    }
}
