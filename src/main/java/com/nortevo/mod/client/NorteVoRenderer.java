/*
 * Renders NorteVoEntity with a NorteVoModel baked from the SKY_HUNTER layer, one fixed texture and
 * a shadow radius of 0.6, and adds two pose rotations so the model's heading and pitch follow the
 * entity.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.nortevo.mod.entity.NorteVoEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NorteVoRenderer extends MobRenderer<NorteVoEntity, NorteVoModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "sable_hostile_mobs", "textures/entity/sky_hunter.png");

    public NorteVoRenderer(EntityRendererProvider.Context context) {
        super(context, new NorteVoModel(context.bakeLayer(ModModelLayers.SKY_HUNTER)), 0.6F);
    }

    @Override
    public ResourceLocation getTextureLocation(NorteVoEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void setupRotations(NorteVoEntity entity, PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTick, float scale) {
        // The inherited rotations are applied first, so the quarter turn and pitch tilt below
        // compose on top of them in the entity's own frame.
        super.setupRotations(entity, poseStack, ageInTicks, rotationYaw, partialTick, scale);
        // Model faces +X; turn it a quarter turn about Y to match the entity's facing
        poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
        // Tilt the body with the view pitch
        float pitch = entity.getViewXRot(partialTick);
        // getViewXRot interpolates the pitch with partialTick, so the tilt stays smooth between
        // game ticks; the angle is negated before it is applied about Z.
        poseStack.mulPose(Axis.ZP.rotationDegrees(-pitch));
    }
}
