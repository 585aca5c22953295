/*
 * Client renderer for the LavaSpit projectile; it adds no drawing code of its own and answers
 * every texture lookup with one fixed white texture from the default namespace.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.entity.projectile.LavaSpit;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class LavaSpitRenderer extends EntityRenderer<LavaSpit> {

    public LavaSpitRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(LavaSpit entity) {
        return ResourceLocation.withDefaultNamespace("textures/misc/white.png");
    }
}
