package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModEntityTypes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.LevelEvent;

/**
 * Adds the Splasher to the Nether MONSTER spawn list with weight
 * {@link NorteVoConfig#SPLASHER_SPAWN_WEIGHT}, unless the weight is 0 or
 * less or the Splasher is already listed.
 */
@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class SplasherSpawnModifier {

    private SplasherSpawnModifier() {}

    @SubscribeEvent
    public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        if (event.getMobCategory() != MobCategory.MONSTER) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.NETHER) return;

        int weight = NorteVoConfig.SPLASHER_SPAWN_WEIGHT.get();
        if (weight <= 0) return;

        // Avoid double-injection if the Splasher is already in the list.
        for (MobSpawnSettings.SpawnerData data : event.getSpawnerDataList()) {
            if (data.type == ModEntityTypes.SPLASHER.get()) {
                return;
            }
        }

        int min = NorteVoConfig.SPLASHER_SPAWN_MIN_COUNT.get();
        int max = Math.max(min, NorteVoConfig.SPLASHER_SPAWN_MAX_COUNT.get());

        event.addSpawnerData(new MobSpawnSettings.SpawnerData(
                ModEntityTypes.SPLASHER.get(), weight, min, max));
    }
}
