/*
 * Draws the Splasher mob with `SplasherModel` baked from the SPLASHER layer and one fixed texture.
 * It adds a flip and a quarter turn after the standard body rotations, and shrinks the model
 * uniformly.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.nortevo.mod.entity.SplasherEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Splasher entity with the {@link SplasherModel}.
 */
public class SplasherRenderer extends MobRenderer<SplasherEntity, SplasherModel> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "textures/entity/splasher.png");

    public SplasherRenderer(EntityRendererProvider.Context context) {
        // The third argument is the shadow radius, 0.5 blocks.
        super(context, new SplasherModel(context.bakeLayer(ModModelLayers.SPLASHER)), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(SplasherEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(SplasherEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick, float scale) {
        // The super rotations run first, so the flip and turn below apply in the entity's own
        // yawed frame.
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // Flip the model over and turn it to face the entity's forward direction.
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
        // Turns the model a further -90° about Y so its front lines up with the entity's heading.
        poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
    }

    @Override
    protected void scale(SplasherEntity entity, PoseStack poseStack, float partialTick) {
        // Replaces the base scale without calling super, shrinking every axis to 90%.
        poseStack.scale(0.9F, 0.9F, 0.9F);
    }
}
