/*
 * Adds the barnacle to potential water-creature spawns in ocean biomes when a positive spawn
 * weight is configured. Spawn weight and group size come from the config on each event.
 */
package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModEntityTypes;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Adds {@link ModEntityTypes#BARNACLE} to ocean water-creature pools.
 */
@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class BarnacleSpawnModifier {
    private static final TagKey<Biome> IS_OCEAN =
            TagKey.create(Registries.BIOME, ResourceLocation.fromNamespaceAndPath("minecraft", "is_ocean"));

    private BarnacleSpawnModifier() {
    }

    @SubscribeEvent
    public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        // Only the water-creature pool is changed, and a weight of zero or less turns the addition
        // off.
        if (event.getMobCategory() != MobCategory.WATER_CREATURE) return;
        int weight = NorteVoConfig.BARNACLE_SPAWN_WEIGHT.get();
        if (weight <= 0) return;

        Holder<Biome> biome = event.getLevel().getBiome(event.getPos());
        if (!biome.is(IS_OCEAN)) return;

        // If the barnacle is already listed, nothing is added, so it is never entered twice in the
        // same list.
        for (MobSpawnSettings.SpawnerData data : event.getSpawnerDataList()) {
            if (data.type == ModEntityTypes.BARNACLE.get()) {
                return;
            }
        }

        event.addSpawnerData(new MobSpawnSettings.SpawnerData(
                ModEntityTypes.BARNACLE.get(),
                weight,
                NorteVoConfig.BARNACLE_SPAWN_MIN_COUNT.get(),
                NorteVoConfig.BARNACLE_SPAWN_MAX_COUNT.get()));
    }
}
