/*
 * Adds the SKY_HUNTER type to the overworld's monster spawn candidates each time that list is
 * built, using weight and group size taken from config. The scan for an existing entry keeps the
 * type from being added twice. A weight of zero or less turns the addition off entirely. How many
 * of the resulting spawns survive is limited separately by HammerheadSpawnCapHandler.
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

/**
 * Добавляет Sky Hammerhead в candidate-pool обычного спавна monster'ов.
 *
 * Слушаем {@link LevelEvent.PotentialSpawns} и делаем идемпотентное добавление:
 * если в candidate-пуле для {@link MobCategory#MONSTER} нет нашего хэда — добавляем в
 * <b>overworld</b> с weight/min/max из конфига. Больше ничего не трогаем.
 */
@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class HammerheadSpawnModifier {

    private HammerheadSpawnModifier() {
    }

    @SubscribeEvent
    public static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        if (event.getMobCategory() != MobCategory.MONSTER) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.OVERWORLD) return;

        // Идемпотентность: если уже видим наш тип в пуле — не дублируем.
        for (MobSpawnSettings.SpawnerData data : event.getSpawnerDataList()) {
            // Reference comparison against the registered type is enough, because each entity type
            // exists once in the registry.
            if (data.type == ModEntityTypes.SKY_HUNTER.get()) return;
        }

        int weight = 10;
        int min = 1;
        int max = 3;
        try {
            weight = NorteVoConfig.HAMMERHEAD_SPAWN_WEIGHT.get();
            min = NorteVoConfig.HAMMERHEAD_SPAWN_MIN_COUNT.get();
            // Raising max to at least min keeps the group range from being inverted; for example,
            // configured min 4 and max 2 yields groups of exactly 4.
            max = Math.max(min, NorteVoConfig.HAMMERHEAD_SPAWN_MAX_COUNT.get());
        } catch (Exception ignored) {
            // Если конфиг ещё не загружен — берём дефолты.
        }
        if (weight <= 0) return; // дизейблим через конфиг — хэдов нет.

        // Weight competes with the other monster entries in the same list, so its effect depends
        // on their total weight.
        event.addSpawnerData(new MobSpawnSettings.SpawnerData(
                ModEntityTypes.SKY_HUNTER.get(), weight, min, max));
    }
}
