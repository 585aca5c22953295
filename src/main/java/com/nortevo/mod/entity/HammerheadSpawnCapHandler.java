/*
 * Cancels natural and chunk-generation spawns of NorteVoEntity when enough living ones are
 * already near the spawn point, putting a hard limit on the spawns that HammerheadSpawnModifier
 * makes possible. It runs at FinalizeSpawnEvent and acts on those two spawn types only, so spawns
 * from commands, spawners, eggs or summoning are never affected.
 */
package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

/**
 * Safety net под {@link HammerheadSpawnModifier}: отменяет НАТУРАЛЬНЫЙ спавн (и спавн при
 * генерации чанков) хэдов, если в радиусе уже не меньше {@code HAMMERHEAD_MAX_NEARBY} живых —
 * жёсткий cap через {@link FinalizeSpawnEvent}.
 *
 * На спавнах через команды / спавнеры / summoning — не трогаем.
 */
@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class HammerheadSpawnCapHandler {

    private HammerheadSpawnCapHandler() {
    }

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        if (!(event.getEntity() instanceof NorteVoEntity)) return;
        MobSpawnType st = event.getSpawnType();
        if (st != MobSpawnType.NATURAL && st != MobSpawnType.CHUNK_GENERATION) return;

        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Default of 4 is used whenever reading HAMMERHEAD_MAX_NEARBY throws.
        int cap = 4;
        try { cap = NorteVoConfig.HAMMERHEAD_MAX_NEARBY.get(); } catch (Exception ignored) { }

        double cx = event.getX(), cy = event.getY(), cz = event.getZ();
        // The search box is 256 blocks wide and 160 tall, centred on the spawn point; for example,
        // a spawn at y=100 counts hunters between y=20 and y=180.
        AABB box = new AABB(cx - 128, cy - 80, cz - 128, cx + 128, cy + 80, cz + 128);
        int nearby = level.getEntitiesOfClass(NorteVoEntity.class, box, NorteVoEntity::isAlive).size();
        // With cap 4, four living hunters in the box block the spawn; a cap of 0 or less cancels
        // every natural spawn.
        if (nearby >= cap) {
            event.setSpawnCancelled(true);
        }
    }
}
