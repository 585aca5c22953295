/*
 * Client-only mod-bus hooks for the sable_hostile_mobs namespace. They register model layer
 * definitions, entity and block entity renderers, and standalone block models. Renderers such as
 * BarnacleRenderer bake their layers by the keys registered here. EncrustedWhaleLayer fetches the
 * end polyp shell models from the model manager under the same standalone locations this class
 * registers.
 */
package com.nortevo.mod.client;

import com.nortevo.mod.registry.ModBlockEntities;
import com.nortevo.mod.registry.ModEntityTypes;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

@EventBusSubscriber(modid = "sable_hostile_mobs", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * Ties each ModModelLayers key to the method that builds its geometry; a layer has to be
     * registered here before any renderer can bake it.
     */
    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModModelLayers.SKY_HUNTER, NorteVoModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SPLASHER, SplasherModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.SHULKER_WHALE, ShulkerWhaleModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.BARNACLE, BarnacleModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.END_BARNACLE, EndBarnacleModel::createBodyLayer);
    }

    /**
     * Maps each entity and block entity type to its renderer constructor. The polyp and end polyp
     * block entities get their own renderers, and the lava spit is the only renderer here with no
     * layer registered above.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntityTypes.SKY_HUNTER.get(), NorteVoRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SPLASHER.get(), SplasherRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.SHULKER_WHALE.get(), ShulkerWhaleRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BARNACLE.get(), BarnacleRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.END_BARNACLE.get(), EndBarnacleRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.LAVA_SPIT.get(), LavaSpitRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SPLASHER_BURNER.get(), SplasherBurnerRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.POLYP.get(), PolypRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.END_POLYP.get(), EndPolypRenderer::new);
    }

    /**
     * Models used only from code, with no block state pointing to them, load only when requested
     * here. Each path becomes a standalone location in the mod namespace, so block/polyp_hand1
     * becomes sable_hostile_mobs:block/polyp_hand1.
     */
    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Splasher fish parts
        String[] parts = {
            "block/splasher_fish_body",
            "block/splasher_fish_tail",
            "block/splasher_fish_right",
            "block/splasher_fish_left",
            "block/splasher_fish_head",
            // Barnacle polyp
            "block/polyp_shell1",
            "block/polyp_shell2",
            "block/polyp_shell3",
            "block/polyp_hand1",
            "block/polyp_hand2",
            "block/polyp_hand3",
            // End barnacle polyp
            "block/end_polyp_shell1",
            "block/end_polyp_shell2",
            "block/end_polyp_shell3",
            "block/end_polyp_hand1",
            "block/end_polyp_hand2",
            "block/end_polyp_hand3",
        };
        // Keys must match exactly what renderers request; EncrustedWhaleLayer builds
        // end_polyp_shell1..3 with the same namespace and block/ prefix.
        for (String part : parts) {
            event.register(ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("sable_hostile_mobs", part)));
        }
    }
}
