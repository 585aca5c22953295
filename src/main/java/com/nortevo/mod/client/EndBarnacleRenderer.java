/*
 * Draws the end barnacle with EndBarnacleModel, baked from the END_BARNACLE layer, and one fixed
 * texture, replacing the default entity rotations with smoothed body yaw and a small drop.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.nortevo.mod.entity.EndBarnacleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class EndBarnacleRenderer extends MobRenderer<EndBarnacleEntity, EndBarnacleModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs",
                    "textures/entity/end_barnacle.png");

    public EndBarnacleRenderer(EntityRendererProvider.Context context) {
        // 0.25 is the shadow radius under the mob.
        super(context,
                new EndBarnacleModel(context.bakeLayer(ModModelLayers.END_BARNACLE)),
                0.25F);
    }

    @Override
    public ResourceLocation getTextureLocation(EndBarnacleEntity entity) {
        // Every end barnacle uses this one texture, whatever its state.
        return TEXTURE;
    }

    // Rotate by the interpolated body yaw (180 - yaw) only; no death or
    // sleeping rotations are applied.
    @Override
    protected void setupRotations(EndBarnacleEntity entity, PoseStack poseStack,
            float ageInTicks, float rotationYaw, float partialTick, float scale) {
        // rotLerp blends the previous and current body yaw the short way round, so 350 and 10 at
        // partialTick 0.5 give 0 rather than 180.
        float yaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
        // Shift the model slightly downward.
        poseStack.translate(0.0F, -0.15F, 0.0F);
    }
}
