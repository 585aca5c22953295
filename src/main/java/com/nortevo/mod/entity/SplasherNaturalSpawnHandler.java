package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Periodically rolls natural placement attempts for the Splasher,
 * independent of MC's spawn-list weighting.
 *
 * <p>Runs at the end of the Nether level tick, every {@link #INTERVAL_TICKS}
 * ticks, once per player who is neither a spectator nor in creative.
 * Caps total Splashers near each player at
 * {@link #MAX_NEARBY} to keep CPU bounded.</p>
 */
@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class SplasherNaturalSpawnHandler {

    /** Ticks between spawn rolls. */
    private static final int INTERVAL_TICKS = 800;
    /** Spawn attempts per roll. Each attempt is a single column-scan for lava. */
    private static final int ATTEMPTS_PER_PLAYER = 12;
    /** Horizontal range to scan around the player. */
    private static final int HORIZONTAL_RANGE = 64;
    private static final int MAX_NEARBY = 6;
    private static final double NEARBY_RADIUS = 80.0;

    private SplasherNaturalSpawnHandler() {}

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (level.dimension() != Level.NETHER) return;
        if (!event.hasTime()) return;
        if (level.getGameTime() % INTERVAL_TICKS != 0L) return;

        RandomSource random = level.getRandom();

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || player.isCreative()) {
                continue;
            }
            trySpawnNear(level, player.blockPosition(), random);
        }
    }

    private static void trySpawnNear(ServerLevel level, BlockPos center, RandomSource random) {
        // Cap nearby Splashers.
        int nearby = level.getEntitiesOfClass(SplasherEntity.class,
                new AABB(center).inflate(NEARBY_RADIUS),
                e -> e.isAlive()).size();
        if (nearby >= MAX_NEARBY) return;

        for (int i = 0; i < ATTEMPTS_PER_PLAYER; i++) {
            int dx = random.nextInt(HORIZONTAL_RANGE * 2 + 1) - HORIZONTAL_RANGE;
            int dz = random.nextInt(HORIZONTAL_RANGE * 2 + 1) - HORIZONTAL_RANGE;
            int x = center.getX() + dx;
            int z = center.getZ() + dz;

            // Scan down from SPLASHER_MAX_Y for the first lava block with
            // open space above it.
            BlockPos pos = findLavaSpot(level, x, z, random);
            if (pos == null) continue;

            SplasherEntity mob = ModEntityTypes.SPLASHER.get().create(level);
            if (mob == null) return; // don't spam retries
            mob.moveTo(pos.getX() + 0.5, pos.getY() + 0.1, pos.getZ() + 0.5, random.nextFloat() * 360f, 0f);
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.NATURAL, null);
            level.addFreshEntityWithPassengers(mob);
            nearby++;
            return;
        }
    }

    private static BlockPos findLavaSpot(ServerLevel level, int x, int z, RandomSource random) {
        int minY = Math.max(level.getMinBuildHeight() + 2, 8);
        for (int y = NorteVoConfig.SPLASHER_MAX_Y.get(); y >= minY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (isValidLavaSpawn(level, pos)) return pos;
        }
        return null;
    }

    private static boolean isValidLavaSpawn(ServerLevel level, BlockPos pos) {
        if (pos.getY() > NorteVoConfig.SPLASHER_MAX_Y.get()) return false;
        if (pos.getY() <= level.getMinBuildHeight()) return false;
        if (!level.getFluidState(pos).is(FluidTags.LAVA)) return false;
        net.minecraft.world.level.block.state.BlockState above = level.getBlockState(pos.above());
        return above.getCollisionShape(level, pos.above()).isEmpty();
    }
}
