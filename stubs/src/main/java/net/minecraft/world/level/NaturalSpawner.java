// Stand-in for net.minecraft.world.level.NaturalSpawner (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class NaturalSpawner {
    /** Stand-in: one natural spawn of a category at a position (PotentialSpawns, weighted pick, placement rule, FinalizeSpawnEvent). */
    public static void spawnCategoryForPosition(MobCategory category, ServerLevel level, BlockPos pos) {
        // Here one weighted entry spawns at pos and at neighbours within two blocks at the same
        // height; Minecraft also takes a chunk, keeps away from players and spreads its tries by
        // random walks.
        RandomSource random = level.getRandom();
        LevelEvent.PotentialSpawns event = NeoForge.EVENT_BUS.post(new LevelEvent.PotentialSpawns(level, category, pos,
                level.getBiome(pos).value().getMobSettings().getMobs(category).unwrap()));
        MobSpawnSettings.SpawnerData data = WeightedRandomList.create(event.getSpawnerDataList()).getRandom(random).orElse(null);
        if (data == null) return;
        int count = data.minCount + random.nextInt(Math.max(1, data.maxCount - data.minCount + 1));
        for (int i = 0; i < count; i++) {
            BlockPos p = i == 0 ? pos : pos.offset(random.nextInt(5) - 2, 0, random.nextInt(5) - 2);
            if (!SpawnPlacements.checkSpawnRules(data.type, level, MobSpawnType.NATURAL, p, random) || !(data.type.create(level) instanceof Mob mob)) continue;
            mob.moveTo(p.getX() + 0.5, p.getY(), p.getZ() + 0.5, random.nextFloat() * 360.0F, 0.0F);
            if (!mob.checkSpawnRules(level, MobSpawnType.NATURAL) || !mob.checkSpawnObstruction(level)) continue;
            EventHooks.finalizeMobSpawn(mob, level, level.getCurrentDifficultyAt(p), MobSpawnType.NATURAL, null);
            if (!mob.isSpawnCancelled()) level.addFreshEntityWithPassengers(mob);
        }
    }
}
