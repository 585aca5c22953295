/*
 * Draws a fish on a Splasher Burner block whenever its block state says it has one. The fish is
 * built from five separate baked block models. `render` first turns the whole pose to the block's
 * facing and adds a shared vertical bob. It then draws each part under its own pivot transform,
 * driven by game time so all parts animate in step. `renderPart` looks up each model by id and
 * sends it through the vanilla model block renderer into one cutout buffer.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.block.entity.SplasherBurnerBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Renders the animated fish on top of the Splasher Burner. Each part is a
 * standalone block model rendered through the block model renderer under a
 * translate→rotate→untranslate pivot.
 */
public class SplasherBurnerRenderer implements BlockEntityRenderer<SplasherBurnerBlockEntity> {

	/**
	 * Builds a standalone model id under the fixed "sable_hostile_mobs" namespace, so each part
	 * loads as its own baked model rather than through a block state.
	 */
	private static ModelResourceLocation standalone(String path) {
		return ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", path));
	}

	/**
	 * Each of the five ids is looked up again in `renderPart` on every frame, so renaming a path
	 * here must match the registered standalone model.
	 */
	private static final ModelResourceLocation BODY = standalone("block/splasher_fish_body");
	private static final ModelResourceLocation TAIL = standalone("block/splasher_fish_tail");
	private static final ModelResourceLocation RIGHT = standalone("block/splasher_fish_right");
	private static final ModelResourceLocation LEFT = standalone("block/splasher_fish_left");
	private static final ModelResourceLocation HEAD = standalone("block/splasher_fish_head");

	// Pivot points of each part, in block units.
	private static final float TAIL_PX = 0.5625F, TAIL_PY = 5.5F / 16F, TAIL_PZ = 0.84375F;
	/**
	 * Pivots are in block units (0..1); for example 5.5F / 16F is 5.5 pixels up, about 0.344 of a
	 * block.
	 */
	private static final float RIGHT_PX = 0.625F, RIGHT_PY = 5.5F / 16F, RIGHT_PZ = 6.5F / 16F;
	private static final float LEFT_PX = 7.0F / 16F, LEFT_PY = 5.5F / 16F, LEFT_PZ = 7.5F / 16F;
	private static final float BODY_PX = 0.53125F, BODY_PY = 0.34375F, BODY_PZ = 0.59375F;
	private static final float HEAD_PX = 0.53125F, HEAD_PY = 0.31875F, HEAD_PZ = 0.34375F;

	/**
	 * The context is unused; models are fetched from the Minecraft instance at draw time instead.
	 */
	public SplasherBurnerRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	public void render(SplasherBurnerBlockEntity blockEntity, float partialTick, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight, int packedOverlay) {
		BlockState state = blockEntity.getBlockState();
		// Skips drawing when the property is absent, so a state from another block cannot make
		// getValue throw.
		if (!state.hasProperty(SplasherBurnerBlock.HAS_FISH) || !state.getValue(SplasherBurnerBlock.HAS_FISH))
			return;

		Minecraft mc = Minecraft.getInstance();
		ModelBlockRenderer renderer = mc.getBlockRenderer().getModelRenderer();
		// One cutout buffer is shared by all parts, and `renderPart` passes the same render type
		// so the vertex format matches.
		VertexConsumer consumer = buffer.getBuffer(RenderType.cutout());
		// Clamp block and sky light to a minimum of 12 so the fish never goes dark.
		int fishLight = LightTexture.pack(Math.max(LightTexture.block(packedLight), 12),
				Math.max(LightTexture.sky(packedLight), 12));

		// With no level only partialTick is used, so every sine below stays near its phase-zero
		// value and the fish barely moves.
		float time = blockEntity.getLevel() != null ? blockEntity.getLevel().getGameTime() + partialTick
				: partialTick;
		// slow vertical bob of the whole fish
		float bob = Mth.sin(time * 0.08F) * 0.0125F;

		poseStack.pushPose();
		// Maps facing to a yaw; negated below, EAST gives -90° about +Y around the block centre.
		float yRot = switch (state.getValue(SplasherBurnerBlock.FACING)) {
			case EAST -> 90F;
			case SOUTH -> 180F;
			case WEST -> 270F;
			default -> 0F; // NORTH
		};
		// rotate about the block center to match the facing
		poseStack.translate(0.5F, 0.0F, 0.5F);
		poseStack.mulPose(Axis.YP.rotationDegrees(-yRot));
		poseStack.translate(-0.5F, 0.0F, -0.5F);
		// The bob is applied after the facing turn and inside the outer push, so it lifts every
		// part equally; amplitude is 0.0125 blocks and one cycle takes about 2π/0.08 ≈ 79 ticks.
		poseStack.translate(0.0F, bob, 0.0F);

		// Body inflates with the fill ratio.
		float inflate = 1.0F + 2.0F * blockEntity.getFillRatio();

		// Body — scaled about its center.
		poseStack.pushPose();
		// Translate to pivot, transform, translate back, so the part scales or rotates about its
		// pivot instead of the block corner; dropping the back-translation would shift the part
		// away. Only x and y grow: a fill ratio of 0.5 gives a scale of 2.0 and depth stays 1.
		poseStack.translate(BODY_PX, BODY_PY, BODY_PZ);
		poseStack.scale(inflate, inflate, 1.0F);
		poseStack.translate(-BODY_PX, -BODY_PY, -BODY_PZ);
		renderPart(mc, renderer, consumer, state, BODY, poseStack, fishLight, packedOverlay);
		poseStack.popPose();

		// Head — gentle nod.
		float headNod = Mth.sin(time * 0.1F) * 1.2F;
		poseStack.pushPose();
		poseStack.translate(HEAD_PX, HEAD_PY, HEAD_PZ);
		poseStack.mulPose(Axis.XP.rotationDegrees(headNod));
		poseStack.translate(-HEAD_PX, -HEAD_PY, -HEAD_PZ);
		renderPart(mc, renderer, consumer, state, HEAD, poseStack, fishLight, packedOverlay);
		poseStack.popPose();

		// Tail — side-to-side sweep.
		poseStack.pushPose();
		poseStack.translate(TAIL_PX, TAIL_PY, TAIL_PZ);
		// Tail yaw swings ±5° about its pivot near the back of the block.
		poseStack.mulPose(Axis.YP.rotationDegrees(Mth.sin(time * 0.12F) * 5.0F));
		poseStack.translate(-TAIL_PX, -TAIL_PY, -TAIL_PZ);
		renderPart(mc, renderer, consumer, state, TAIL, poseStack, fishLight, packedOverlay);
		poseStack.popPose();

		// Fins — flap in opposite directions.
		float fin = Mth.sin(time * 0.15F) * 6.0F;
		poseStack.pushPose();
		poseStack.translate(RIGHT_PX, RIGHT_PY, RIGHT_PZ);
		poseStack.mulPose(Axis.XP.rotationDegrees(fin));
		poseStack.translate(-RIGHT_PX, -RIGHT_PY, -RIGHT_PZ);
		renderPart(mc, renderer, consumer, state, RIGHT, poseStack, fishLight, packedOverlay);
		poseStack.popPose();

		poseStack.pushPose();
		poseStack.translate(LEFT_PX, LEFT_PY, LEFT_PZ);
		poseStack.mulPose(Axis.XP.rotationDegrees(-fin));
		poseStack.translate(-LEFT_PX, -LEFT_PY, -LEFT_PZ);
		renderPart(mc, renderer, consumer, state, LEFT, poseStack, fishLight, packedOverlay);
		poseStack.popPose();

		// Balances the outer push; the stack is the caller's, so any unbalanced push here would
		// leak transforms into later renders.
		poseStack.popPose();
	}

	/**
	 * Draws one part with the pose's current matrix, white tint (1,1,1), the packed fish light and
	 * the caller's overlay, using the same cutout type as the shared consumer.
	 */
	private static void renderPart(Minecraft mc, ModelBlockRenderer renderer, VertexConsumer consumer,
			BlockState state, ModelResourceLocation id, PoseStack poseStack, int light, int overlay) {
		BakedModel model = mc.getModelManager().getModel(id);
		renderer.renderModel(poseStack.last(), consumer, state, model, 1.0F, 1.0F, 1.0F, light, overlay,
				ModelData.EMPTY, RenderType.cutout());
	}
}
