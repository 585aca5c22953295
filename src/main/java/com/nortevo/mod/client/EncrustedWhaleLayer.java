/*
 * Draws end polyp shell models on a whale whenever isEncrusted reports true. They are positioned
 * in the frame of the whale model's upper shell part, so they move with it. The OFFSETS table is
 * paired by index with POLYPS. Each model is drawn as END_POLYP's default state in the cutout
 * buffer, with the whale's light.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.registry.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Renders end polyp shell models on the Shulker Whale's shell when it is
 * encrusted. Each polyp is placed at a fixed offset and scale.
 *
 * The models are drawn via ModelBlockRenderer.renderModel after applying the
 * ShulkerWhaleModel's part transforms to the PoseStack.
 */
public class EncrustedWhaleLayer extends RenderLayer<ShulkerWhaleEntity, ShulkerWhaleModel> {

    /**
     * Standalone model keys; ClientEvents registers the same locations so the model manager can
     * return them.
     */
    private static final ModelResourceLocation[] POLYPS = {
        part("end_polyp_shell1"),
        part("end_polyp_shell2"),
        part("end_polyp_shell3"),
    };

    private static ModelResourceLocation part(String path) {
        return ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "block/" + path));
    }

    // x, y, z offset in model pixels, then scale
    private static final float[][] OFFSETS = {
        {-9.0f, -10.0f, 5.5f, 0.62f},
        {-2.5f, -10.0f, 4.8f, 0.55f},
        {-10.0f, -10.0f, 0.8f, 0.55f},
    };

    public EncrustedWhaleLayer(RenderLayerParent<ShulkerWhaleEntity, ShulkerWhaleModel> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
            ShulkerWhaleEntity entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // A whale that is not encrusted draws nothing and skips all pose work.
        if (!entity.isEncrusted()) return;

        ShulkerWhaleModel model = this.getParentModel();
        ModelPart root = model.root();
        ModelPart all = model.getAll();
        ModelPart shellUp = model.getShellUp();

        Minecraft mc = Minecraft.getInstance();
        ModelBlockRenderer renderer = mc.getBlockRenderer().getModelRenderer();
        VertexConsumer consumer = buffer.getBuffer(RenderType.cutout());
        BlockState state = ModBlocks.END_POLYP.get().defaultBlockState();

        // The outer push and pop leave the parent renderer's pose unchanged once the polyps are
        // drawn.
        poseStack.pushPose();
        // Follow the model's part chain down to the upper shell.
        root.translateAndRotate(poseStack);
        all.translateAndRotate(poseStack);
        // The parts are applied from parent to child: root, then all, then shellUp. This order
        // puts the polyps in the upper shell's frame.
        shellUp.translateAndRotate(poseStack);

        for (int i = 0; i < OFFSETS.length; i++) {
            float[] o = OFFSETS[i];
            // The modulo pairs offset i with model i and would cycle through the models if more
            // offsets were added.
            BakedModel baked = mc.getModelManager().getModel(POLYPS[i % POLYPS.length]);
            if (baked == null) continue;
            poseStack.pushPose();
            // Offsets are in model pixels, so dividing by 16 gives block units: -9 becomes
            // -0.5625.
            poseStack.translate(o[0] / 16f, o[1] / 16f, o[2] / 16f);
            float s = o[3];
            poseStack.scale(s, s, s);
            // Flip the polyp upside down, then center the block model on its origin.
            poseStack.mulPose(Axis.XP.rotationDegrees(180f));
            // After the flip and this shift, a model point (x, y, z) lands at (x - 0.5, 1 - y, 0.5
            // - z) in the offset frame. The model's top face therefore sits on the offset point,
            // and its bottom face lies one scaled block away.
            poseStack.translate(-0.5f, -1.0f, -0.5f);
            // A tint of 1,1,1 leaves the model's colours unchanged, and the whale's packed light
            // makes the polyps share its lighting.
            renderer.renderModel(poseStack.last(), consumer, state, baked,
                1.0f, 1.0f, 1.0f, packedLight, OverlayTexture.NO_OVERLAY,
                ModelData.EMPTY, RenderType.cutout());
            poseStack.popPose();
        }

        poseStack.popPose();
    }
}
