/*
 * Holds the model layer ids for this mod's mobs, each under the mod namespace with the layer name
 * main. A renderer bakes its model from one of these ids, as EndBarnacleRenderer does with
 * END_BARNACLE, so each id needs a matching layer definition before baking.
 */
package com.nortevo.mod.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {

    public static final ModelLayerLocation SKY_HUNTER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "sky_hunter"), "main");

    public static final ModelLayerLocation SPLASHER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "splasher"), "main");

    /**
     * Baked by EndBarnacleRenderer into EndBarnacleModel.
     */
    public static final ModelLayerLocation END_BARNACLE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "end_barnacle"), "main");

    public static final ModelLayerLocation BARNACLE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "barnacle"), "main");

    public static final ModelLayerLocation SHULKER_WHALE = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", "shulker_whale"), "main");
}
