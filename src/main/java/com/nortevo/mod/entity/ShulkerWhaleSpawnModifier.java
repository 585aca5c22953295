/*
 * Adds the shulker whale as an extra monster spawn option when a server-side End spawn list is
 * gathered, unless that list already contains it. The weight comes from config and falls back to 2
 * if the read throws. A weight of zero or less adds nothing, and each spawn group is exactly one
 * whale.
 */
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

@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class ShulkerWhaleSpawnModifier {

    private ShulkerWhaleSpawnModifier() {}

    @SubscribeEvent
    public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        if (event.getMobCategory() != MobCategory.MONSTER) {
            return;
        }

        if (!(event.getLevel() instanceof ServerLevel serverLevel) || serverLevel.dimension() != Level.END) {
            return;
        }

        // The early return keeps the whale from appearing twice in the same list.
        for (MobSpawnSettings.SpawnerData spawnerData : event.getSpawnerDataList()) {
            if (spawnerData.type == ModEntityTypes.SHULKER_WHALE.get()) {
                return;
            }
        }

        int weight = 2;
        try {
            weight = NorteVoConfig.SHULKER_WHALE_SPAWN_WEIGHT.get();
        } catch (Exception ignored) {}
        if (weight <= 0) {
            return;
        }

        event.addSpawnerData(new MobSpawnSettings.SpawnerData(
                ModEntityTypes.SHULKER_WHALE.get(),
                weight,
                1,
                1
        ));
    }
}
