// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A named render type with its texture (null for block atlas types); equal when both match. */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType cutout() {
        return new RenderType("cutout", null);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
