/*
 * Renders the polyp block entity in the same way as EndPolypRenderer, but with polyp_* models,
 * PolypBlock properties and PolypBlockEntity timing. Stage picks how many shell-and-hand pairs to
 * draw, facing turns the whole stack, and each hand is pitched and scaled about its pivot using
 * the block entity's per-hand progress at the partial tick.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.block.entity.PolypBlockEntity;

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

public class PolypRenderer implements BlockEntityRenderer<PolypBlockEntity> {

    /**
     * Maps a model name to a standalone id under block/, which the model manager is queried with
     * at render time.
     */
    private static ModelResourceLocation part(String path) {
        return ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "block/" + path));
    }

    /**
     * Index i in SHELLS, HANDS and HAND_PIVOT belongs to the same growth step and is drawn once
     * the stage exceeds i.
     */
    private static final ModelResourceLocation[] SHELLS = {
            part("polyp_shell1"), part("polyp_shell2"), part("polyp_shell3") };
    private static final ModelResourceLocation[] HANDS = {
            part("polyp_hand1"), part("polyp_hand2"), part("polyp_hand3") };

    // Pivot (rotation point) of each hand model, in block units.
    private static final float[][] HAND_PIVOT = {
            { 0.46875F, 0.25625F, 0.28125F },   // polyp_hand1
            { 0.15625F, 0.21875F, 0.40625F },   // polyp_hand2
            { 0.78125F, 0.203125F, 0.40625F },  // polyp_hand3
    };

    /**
     * Holds no state; every model is fetched fresh while rendering.
     */
    public PolypRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(PolypBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = be.getBlockState();
        // Falls back to stage 1 when the state has no STAGE property.
        int stage = state.hasProperty(PolypBlock.STAGE)
                ? state.getValue(PolypBlock.STAGE) : 1;
        // Keeps the stage between 1 and 3 so array indices stay in range; stage 7 renders as 3.
        stage = Math.max(1, Math.min(3, stage));
        // A missing FACING falls back to UP, which leaves the model unrotated.
        Direction facing = state.hasProperty(PolypBlock.FACING)
                ? state.getValue(PolypBlock.FACING) : Direction.UP;

        // Outer push, so the facing turn and the hand transforms are removed after drawing.
        poseStack.pushPose();
        // Rotate the model's up axis (+Y) onto the facing direction.
        orientToFacing(poseStack, facing);

        Minecraft mc = Minecraft.getInstance();
        ModelBlockRenderer renderer = mc.getBlockRenderer().getModelRenderer();
        // All shells and hands go into the same cutout buffer.
        VertexConsumer consumer = buffer.getBuffer(RenderType.cutout());

        // Earlier pairs are always redrawn, so stage 3 draws all three shells and all three hands.
        for (int i = 0; i < stage; i++) {
            renderPart(mc, renderer, consumer, state, SHELLS[i], poseStack, packedLight, packedOverlay);

            // Hand animation: rotate and scale about this hand's pivot, then
            // undo the pivot offset.
            float progress = be.getHandProgress(i, partialTick);
            float xRot = PolypBlockEntity.handXRot(progress);
            float scale = PolypBlockEntity.handScale(progress);
            // Each hand uses its own pivot from the table, so the rotation and scaling below swing
            // it about that point rather than the block corner.
            float px = HAND_PIVOT[i][0], py = HAND_PIVOT[i][1], pz = HAND_PIVOT[i][2];

            poseStack.pushPose();
            poseStack.translate(px, py, pz);
            // The angle is negated before rotating about +X; a handXRot result of 0.5 pitches the
            // hand by -0.5 radians.
            poseStack.mulPose(Axis.XP.rotation(-xRot));
            poseStack.scale(scale, scale, scale);
            poseStack.translate(-px, -py, -pz);
            renderPart(mc, renderer, consumer, state, HANDS[i], poseStack, packedLight, packedOverlay);
            // Restores the pose so the next shell is drawn without this hand's rotation or scale.
            poseStack.popPose();
        }

        poseStack.popPose();
    }

    /**
     * Rotates about the block centre. DOWN flips 180° about X, NORTH and SOUTH tilt ±90° about X,
     * WEST and EAST tilt ±90° about Z, so +Y ends up along the facing.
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
     * Draws one baked model at the current pose with full white colour, empty model data and the
     * cutout type.
     */
    private static void renderPart(Minecraft mc, ModelBlockRenderer renderer, VertexConsumer consumer,
                                   BlockState state, ModelResourceLocation id, PoseStack poseStack,
                                   int light, int overlay) {
        BakedModel model = mc.getModelManager().getModel(id);
        renderer.renderModel(poseStack.last(), consumer, state, model, 1.0F, 1.0F, 1.0F,
                light, overlay, ModelData.EMPTY, RenderType.cutout());
    }
}
