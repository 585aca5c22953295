// Stand-in for net.minecraft.client.resources.model.BakedModel (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.client.resources.model;

/** No quads here; a baked model is only an identity handed to ModelBlockRenderer. */
public interface BakedModel {
}
