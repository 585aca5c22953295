/*
 * Renders the end polyp block entity as stacked baked models: one shell and one hand for each
 * growth stage, up to three. The STAGE property picks how many pairs to draw, and FACING turns the
 * whole stack so the model's up points that way. Each hand is then pitched and scaled about its
 * own pivot, using the block entity's progress for that hand at the current partial tick, turned
 * into an angle and a scale by handXRot and handScale.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortevo.mod.block.EndPolypBlock;
import com.nortevo.mod.block.entity.EndPolypBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class EndPolypRenderer implements BlockEntityRenderer<EndPolypBlockEntity> {

    /**
     * Builds a standalone model id under block/ in the mod namespace, so it is fetched by id
     * rather than through a block state.
     */
    private static ModelResourceLocation part(String path) {
        return ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "block/" + path));
    }

    /**
     * SHELLS, HANDS and HAND_PIVOT share indices: index i is the pair drawn for stage i + 1 and
     * above.
     */
    private static final ModelResourceLocation[] SHELLS = {
            part("end_polyp_shell1"), part("end_polyp_shell2"), part("end_polyp_shell3") };
    private static final ModelResourceLocation[] HANDS = {
            part("end_polyp_hand1"), part("end_polyp_hand2"), part("end_polyp_hand3") };

    // Pivot (rotation point) of each hand model, in block units.
    private static final float[][] HAND_PIVOT = {
            { 0.46875F, 0.25625F, 0.28125F },   // end_polyp_hand1
            { 0.15625F, 0.21875F, 0.40625F },   // end_polyp_hand2
            { 0.78125F, 0.203125F, 0.40625F },  // end_polyp_hand3
    };

    /**
     * Keeps nothing from the context; baked models are fetched from the model manager on every
     * render.
     */
    public EndPolypRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(EndPolypBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = be.getBlockState();
        // A state without STAGE draws as stage 1.
        int stage = state.hasProperty(EndPolypBlock.STAGE)
                ? state.getValue(EndPolypBlock.STAGE) : 1;
        // Clamps to 1..3 so the loop never indexes past the three-entry arrays; 0 becomes 1 and 5
        // becomes 3.
        stage = Math.max(1, Math.min(3, stage));
        // Without FACING the model is left upright, since UP applies no rotation.
        Direction facing = state.hasProperty(EndPolypBlock.FACING)
                ? state.getValue(EndPolypBlock.FACING) : Direction.UP;

        // Paired with the final popPose, so the facing rotation does not leak into whatever is
        // drawn next.
        poseStack.pushPose();
        // Rotate the model's up axis (+Y) onto the facing direction.
        orientToFacing(poseStack, facing);

        Minecraft mc = Minecraft.getInstance();
        ModelBlockRenderer renderer = mc.getBlockRenderer().getModelRenderer();
        // One cutout buffer serves every part, matching the render type that renderPart passes.
        VertexConsumer consumer = buffer.getBuffer(RenderType.cutout());

        // Parts accumulate: stage 2 draws shell1, hand1, shell2 and hand2, in that order.
        for (int i = 0; i < stage; i++) {
            renderPart(mc, renderer, consumer, state, SHELLS[i], poseStack, packedLight, packedOverlay);

            // Hand animation: rotate and scale about this hand's pivot, then
            // undo the pivot offset.
            float progress = be.getHandProgress(i, partialTick);
            float xRot = EndPolypBlockEntity.handXRot(progress);
            float scale = EndPolypBlockEntity.handScale(progress);
            // Translating to the pivot, rotating and scaling, then translating back keeps the
            // pivot fixed; at scale 0.5 a point 0.1 above hand1's pivot ends up 0.05 above it.
            float px = HAND_PIVOT[i][0], py = HAND_PIVOT[i][1], pz = HAND_PIVOT[i][2];

            // An inner push so this hand's transform does not reach the next shell.
            poseStack.pushPose();
            poseStack.translate(px, py, pz);
            poseStack.mulPose(Axis.XP.rotation(-xRot));
            poseStack.scale(scale, scale, scale);
            poseStack.translate(-px, -py, -pz);
            renderPart(mc, renderer, consumer, state, HANDS[i], poseStack, packedLight, packedOverlay);
            poseStack.popPose();
        }

        poseStack.popPose();
    }

    /**
     * Turns about the block centre so the model stays inside its cell. For example, rotating -90°
     * about X sends +Y to -Z (north), and rotating 90° about Z sends +Y to -X (west).
     */
    private static void orientToFacing(PoseStack poseStack, Direction facing) {
        poseStack.translate(0.5F, 0.5F, 0.5F);
        switch (facing) {
            case DOWN -> poseStack.mulPose(Axis.XP.rotationDegrees(180));
            case NORTH -> poseStack.mulPose(Axis.XP.rotationDegrees(-90));
            case SOUTH -> poseStack.mulPose(Axis.XP.rotationDegrees(90));
            case WEST -> poseStack.mulPose(Axis.ZP.rotationDegrees(90));
            case EAST -> poseStack.mulPose(Axis.ZP.rotationDegrees(-90));
            default -> {}
        }
        poseStack.translate(-0.5F, -0.5F, -0.5F);
    }

    /**
     * Looks up the baked model for each call and draws it with a white tint, so texture colours
     * are unchanged, and with no extra model data.
     */
    private static void renderPart(Minecraft mc, ModelBlockRenderer renderer, VertexConsumer consumer,
                                   BlockState state, ModelResourceLocation id, PoseStack poseStack,
                                   int light, int overlay) {
        BakedModel model = mc.getModelManager().getModel(id);
        renderer.renderModel(poseStack.last(), consumer, state, model, 1.0F, 1.0F, 1.0F,
                light, overlay, ModelData.EMPTY, RenderType.cutout());
    }
}
