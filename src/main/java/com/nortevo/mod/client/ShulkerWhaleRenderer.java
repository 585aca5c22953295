/*
 * Renders ShulkerWhaleEntity with a ShulkerWhaleModel baked from the SHULKER_WHALE layer and one
 * fixed texture, adds an EncrustedWhaleLayer over it, and draws the model at double size with a
 * shadow radius of 4.
 */
package com.nortevo.mod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.nortevo.mod.entity.ShulkerWhaleEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ShulkerWhaleRenderer extends MobRenderer<ShulkerWhaleEntity, ShulkerWhaleModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "sable_hostile_mobs", "textures/entity/shulker_whale.png");

    public ShulkerWhaleRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new ShulkerWhaleModel(ctx.bakeLayer(ModModelLayers.SHULKER_WHALE)), 4.0F);
        this.addLayer(new EncrustedWhaleLayer(this));
    }

    @Override
    protected void scale(ShulkerWhaleEntity entity, PoseStack poseStack, float partialTick) {
        // Doubling every axis also doubles anything drawn inside this pose; the shadow radius set
        // in the constructor is a separate value and is not changed here.
        poseStack.scale(2.0F, 2.0F, 2.0F);
    }

    @Override
    public ResourceLocation getTextureLocation(ShulkerWhaleEntity entity) {
        return TEXTURE;
    }
}
