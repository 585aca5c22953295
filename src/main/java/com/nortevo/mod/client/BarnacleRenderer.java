/*
 * Draws barnacle mobs with BarnacleModel, a fixed texture and a 0.2 shadow radius, and replaces
 * the mob rotations with body yaw, a damped pitch tilt and a small downward offset.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.nortevo.mod.entity.BarnacleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BarnacleRenderer extends MobRenderer<BarnacleEntity, BarnacleModel> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "textures/entity/barnacle.png");

    public BarnacleRenderer(EntityRendererProvider.Context context) {
        super(context, new BarnacleModel(context.bakeLayer(ModModelLayers.BARNACLE)), 0.2F);
    }

    @Override
    public ResourceLocation getTextureLocation(BarnacleEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(BarnacleEntity entity, PoseStack poseStack,
            float ageInTicks, float rotationYaw, float partialTick, float scale) {
        // rotLerp turns the short way across the 360 wrap, so going from 359 to 1 degrees turns
        // through 2 degrees; 180 minus yaw makes the model face forward.
        float yaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));

        // Tilt the shell slightly with the entity's pitch, clamped and damped.
        float pitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        // A pitch of 40 degrees is clamped to 25, and after damping the shell tilts 8.75 degrees.
        pitch = Mth.clamp(pitch, -25f, 25f);
        poseStack.mulPose(Axis.XP.rotationDegrees(pitch * 0.35f));

        // Lower the model slightly
        poseStack.translate(0F, -0.15F, 0F);
    }
}
