// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    /** Stand-in: filled by Minecraft.startClient from EntityRenderers. */
    public Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    /**
     * Only translates and draws; the game also applies the renderer's offset and draws shadows,
     * fire and hitboxes.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw,
            float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        poseStack.translate((float) x, (float) y, (float) z);
        getRenderer(entity).render(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        poseStack.popPose();
    }
}
