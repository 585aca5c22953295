// Stand-in for net.neoforged.neoforge.event.EventHooks (NeoForge 21.1), made to run the mod here.
package net.neoforged.neoforge.event;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import org.jetbrains.annotations.Nullable;

public class EventHooks {
    /** Posts FinalizeSpawnEvent, then runs mob.finalizeSpawn unless cancelled; null when the spawn is cancelled. */
    @Nullable
    public static SpawnGroupData finalizeMobSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        FinalizeSpawnEvent e = NeoForge.EVENT_BUS.post(
                new FinalizeSpawnEvent(mob, level, mob.getX(), mob.getY(), mob.getZ(), difficulty, spawnType, spawnData));
        if (mob.isSpawnCancelled()) return null;
        return e.isCanceled() ? e.getSpawnData() : mob.finalizeSpawn(level, e.getDifficulty(), e.getSpawnType(), e.getSpawnData());
    }
}
