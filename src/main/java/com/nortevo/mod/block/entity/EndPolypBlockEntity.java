/*
 * Runs an End polyp's block entity. On the server, a polyp grows through the STAGE property on a
 * schedule spread out by block position. At stage 3 and above, it spends fed charges to spawn End
 * barnacle larvae, subject to caps on nearby larvae and polyps. On the client, while water is near,
 * each tick advances three hand animations with random cooldowns and emits ambient particles. The
 * static helpers map hand progress to a rotation and a scale for rendering, and fedCharges is saved
 * and also sent to clients.
 */
package com.nortevo.mod.block.entity;

import com.nortevo.mod.block.EndPolypBlock;
import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.EndBarnacleEntity;
import com.nortevo.mod.registry.ModBlockEntities;
import com.nortevo.mod.registry.ModBlocks;
import com.nortevo.mod.registry.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModList;

public class EndPolypBlockEntity extends BlockEntity {
    /**
     * Read and written only by save and load; no tick changes it.
     */
    private int growTicker;
    private int particleTicker;
    private int fedCharges;
    /**
     * Per-hand animation tick, 0 when idle and 1..HAND_ANIM_TICKS while playing; client-only and
     * never saved.
     */
    private final int[] handAnim = new int[3];
    private final int[] handCooldown = new int[3];
    private boolean cachedWet;
    private int wetCheckTicker;
    private static final int WET_CHECK_STRIDE = 80;

    public EndPolypBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.END_POLYP.get(), pos, state);
    }

    /**
     * Both phases act at most once per period of base ticks. Each block's phase comes from its
     * position, so neighbouring polyps fire on different ticks. For example, an interval of 400
     * gives base 600, and a polyp acts only when gameTime mod 600 equals floorMod(pos.asLong(),
     * 600). An interval of 100 gives 150, which is raised to 200.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, EndPolypBlockEntity be) {
        int stage = state.getValue(EndPolypBlock.STAGE);
        // Growing and larva stages use different configured intervals, so the period and this
        // block's phase change once stage 3 is reached.
        int base = stage < 3
                ? Math.max(200, (int) (NorteVoConfig.POLYP_GROW_INTERVAL_TICKS.get() * 1.5))
                : Math.max(200, (int) (NorteVoConfig.POLYP_LARVA_INTERVAL_TICKS.get() * 1.5));
        long offset = Math.floorMod(pos.asLong(), base);
        if (Math.floorMod(level.getGameTime(), base) != offset) {
            return;
        }
        if (stage < 3) {
            if (level.random.nextDouble() >= NorteVoConfig.POLYP_GROW_CHANCE.get()) {
                return;
            }
            // UPDATE_ALL pushes the new stage to clients, which is what lets clientTick unlock
            // another hand.
            level.setBlock(pos, state.setValue(EndPolypBlock.STAGE, stage + 1), Block.UPDATE_ALL);
            be.setChanged();
            if (level instanceof ServerLevel server) {
                double cx = pos.getX() + 0.5;
                double cy = pos.getY() + 0.4;
                double cz = pos.getZ() + 0.5;
                server.sendParticles(ParticleTypes.PORTAL, cx, cy, cz, 8, 0.2, 0.15, 0.2, 0.4);
                server.sendParticles(ParticleTypes.END_ROD, cx, cy, cz, 4, 0.15, 0.1, 0.15, 0.01);
            }
            return;
        }
        // A mature polyp with no charges does nothing, so larvae come only from feeding.
        if (be.fedCharges <= 0) {
            return;
        }
        if (level.random.nextDouble() >= NorteVoConfig.POLYP_LARVA_SPAWN_CHANCE.get()) {
            return;
        }
        // A charge is used only when a larva actually spawns; failed density or placement checks
        // keep it for a later period.
        if (level instanceof ServerLevel serverLevel && trySpawnBarnacle(serverLevel, pos)) {
            be.fedCharges--;
            be.setChanged();
        }
    }

    /**
     * Rejects zero or negative amounts and returns false. Otherwise it adds without an upper limit
     * and marks the entity for saving.
     */
    public boolean feed(int charges) {
        if (charges <= 0) {
            return false;
        }
        fedCharges += charges;
        setChanged();
        return true;
    }

    public int getFedCharges() {
        return fedCharges;
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, EndPolypBlockEntity be) {
        be.wetCheckTicker++;
        if (be.wetCheckTicker >= WET_CHECK_STRIDE) {
            be.wetCheckTicker = 0;
            be.cachedWet = hasNearbyWater(level, pos);
        }
        boolean wet = be.cachedWet;
        int stage = state.getValue(EndPolypBlock.STAGE);
        // Hand i may start only while i < stage, so stage 1 animates one hand and stage 3 animates
        // all three.
        for (int i = 0; i < 3; i++) {
            if (be.handAnim[i] > 0) {
                if (wet) {
                    be.handAnim[i]++;
                } else {
                    be.handAnim[i] = 0;
                }
                // The tick that pushes a hand past HAND_ANIM_TICKS resets it immediately, so the
                // renderer sees values 1..40 only. The hand then waits a cooldown of 100..259
                // ticks.
                if (be.handAnim[i] > HAND_ANIM_TICKS) {
                    be.handAnim[i] = 0;
                    be.handCooldown[i] = 100 + level.random.nextInt(160);
                }
            } else {
                if (!wet) {
                    be.handCooldown[i] = Math.max(be.handCooldown[i], 20);
                    continue;
                }
                if (be.handCooldown[i] > 0) {
                    be.handCooldown[i]--;
                } else if (i < stage && level.random.nextInt(180) == 0) {
                    be.handAnim[i] = 1;
                }
            }
        }
        if (!wet) {
            return;
        }
        be.particleTicker++;
        // The threshold is rerolled every tick at 120..199, so bursts come at irregular times.
        // Only one in three of them emits particles.
        if (be.particleTicker >= 120 + level.random.nextInt(80)) {
            be.particleTicker = 0;
            if (level.random.nextInt(3) == 0) {
                spawnWaterParticles(level, pos, level.random);
            }
        }
    }

    private static boolean trySpawnBarnacle(ServerLevel level, BlockPos polypPos) {
        int radius = NorteVoConfig.BARNACLE_DENSITY_RADIUS.get();
        // Inflating a unit box by radius gives a cube 2*radius+1 blocks wide centred on the polyp.
        AABB area = new AABB(polypPos).inflate(radius);
        int nearbyLarvae = level.getEntitiesOfClass(EndBarnacleEntity.class, area).size();
        if (nearbyLarvae >= NorteVoConfig.BARNACLE_MAX_NEARBY_LARVAE.get()) {
            return false;
        }
        int nearbyPolyps = countNearbyPolyps(level, polypPos, radius);
        if (nearbyPolyps >= NorteVoConfig.BARNACLE_MAX_NEARBY_POLYPS.get()) {
            return false;
        }
        RandomSource random = level.random;
        // Tries up to 10 random cells within ±2 horizontally and ±1 vertically. It takes the first
        // air or replaceable one, and returns false if none is found.
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.nextInt(5) - 2;
            int dy = random.nextInt(3) - 1;
            int dz = random.nextInt(5) - 2;
            BlockPos spawnPos = polypPos.offset(dx, dy, dz);
            BlockState at = level.getBlockState(spawnPos);
            if (at.isAir() || at.canBeReplaced()) {
                EndBarnacleEntity larva = ModEntityTypes.END_BARNACLE.get().create(level);
                // A null result from create ends the attempt, so no charge is spent.
                if (larva == null) {
                    return false;
                }
                larva.moveTo(spawnPos.getX() + 0.5, spawnPos.getY() + 0.1, spawnPos.getZ() + 0.5,
                        random.nextFloat() * 360f, 0f);
                larva.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), MobSpawnType.BREEDING, null);
                level.addFreshEntity(larva);
                double x = spawnPos.getX() + 0.5;
                double y = spawnPos.getY() + 0.3;
                double z = spawnPos.getZ() + 0.5;
                level.sendParticles(ParticleTypes.END_ROD, x, y, z, 12, 0.25, 0.2, 0.25, 0.02);
                level.sendParticles(ParticleTypes.PORTAL, x, y, z, 8, 0.2, 0.15, 0.2, 0.0);
                return true;
            }
        }
        return false;
    }

    /**
     * Samples every second column from -r to r, across three layers, and returns early at 32. The
     * result is therefore a capped estimate, not an exact count. With r=3 the offsets are
     * -3,-1,1,3, so the centre column is skipped. With r=4 they are -4,-2,0,2,4, so the centre
     * column is included.
     */
    public static int countNearbyPolyps(Level level, BlockPos center, int radius) {
        int count = 0;
        // A radius below 1 is treated as 1, so the loops always cover at least one column.
        int r = Math.max(1, radius);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx += 2) {
            for (int dz = -r; dz <= r; dz += 2) {
                for (int dy = -1; dy <= 1; dy++) {
                    cursor.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    if (level.getBlockState(cursor).is(ModBlocks.END_POLYP.get())) {
                        count++;
                        if (count >= 32) {
                            return count;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Applies the same radius and polyp cap that larva spawning uses, so other code can refuse a
     * new polyp under the same rule.
     */
    public static boolean isTooCrowdedForNewPolyp(Level level, BlockPos pos) {
        int radius = NorteVoConfig.BARNACLE_DENSITY_RADIUS.get();
        return countNearbyPolyps(level, pos, radius) >= NorteVoConfig.BARNACLE_MAX_NEARBY_POLYPS.get();
    }

    private static boolean hasNearbyWater(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (level.getFluidState(pos.relative(dir)).is(FluidTags.WATER)) {
                return true;
            }
        }
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            return true;
        }
        if (ModList.get().isLoaded("sable") && SableCompat.hasWorldWaterNearPlotBlock(level, pos)) {
            return true;
        }
        return false;
    }

    /**
     * Places particles in the middle of the block: 0.3..0.7 on x and z and 0.2..0.5 on y. A portal
     * particle always appears, a reverse portal half the time and an end rod one time in four.
     */
    private static void spawnWaterParticles(Level level, BlockPos pos, RandomSource random) {
        double x = pos.getX() + 0.3 + random.nextDouble() * 0.4;
        double y = pos.getY() + 0.2 + random.nextDouble() * 0.3;
        double z = pos.getZ() + 0.3 + random.nextDouble() * 0.4;
        level.addParticle(ParticleTypes.PORTAL, x, y, z,
                (random.nextDouble() - 0.5) * 0.5, 0.05, (random.nextDouble() - 0.5) * 0.5);
        if (random.nextBoolean()) {
            level.addParticle(ParticleTypes.REVERSE_PORTAL, x, y, z, 0.0, 0.02, 0.0);
        }
        if (random.nextInt(4) == 0) {
            level.addParticle(ParticleTypes.END_ROD, x, y + 0.1, z, 0.0, 0.01, 0.0);
        }
    }

    public static final int HAND_ANIM_TICKS = 40;

    /**
     * Turns the tick counter and partial tick into progress from 0 to 1. For example, t=21 with
     * partialTick 0.5 gives 20.5/40 = 0.5125.
     */
    public float getHandProgress(int handIndex, float partialTick) {
        if (handIndex < 0 || handIndex >= 3) {
            return 0f;
        }
        int t = handAnim[handIndex];
        if (t <= 0) {
            return 0f;
        }
        float p = ((t - 1) + partialTick) / HAND_ANIM_TICKS;
        return Mth.clamp(p, 0f, 1f);
    }

    /**
     * Rises linearly from 0 to π over the first 35% of progress, then eases back to 0 with
     * smoothstep. For example, progress 0.675 gives t=0.5, which smoothsteps to 0.5, for a
     * rotation of π/2.
     */
    public static float handXRot(float progress) {
        if (progress <= 0f) {
            return 0f;
        }
        if (progress < 0.35f) {
            float t = progress / 0.35f;
            return t * (float) Math.PI;
        }
        float t = (progress - 0.35f) / 0.65f;
        t = t * t * (3f - 2f * t);
        return ((1f - t) * (float) Math.PI);
    }

    /**
     * Stays at 1 outside (0.35, 2/3). Inside that range it grows linearly to 1.5 at progress 0.5,
     * then shrinks back to 1. For example, 0.425 gives t=0.5 and a scale of 1.25.
     */
    public static float handScale(float progress) {
        if (progress <= 0.35f || progress >= 2f / 3f) {
            return 1f;
        }
        float peakAt = 0.5f;
        float endAt = 2f / 3f;
        if (progress <= peakAt) {
            float t = (progress - 0.35f) / 0.15f;
            return 1f + 0.5f * t;
        }
        float t = (progress - peakAt) / (endAt - peakAt);
        return 1.5f - 0.5f * Mth.clamp(t, 0f, 1f);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Grow", growTicker);
        tag.putInt("Fed", fedCharges);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        growTicker = tag.getInt("Grow");
        fedCharges = tag.getInt("Fed");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same fields as disk saves, including fedCharges; hand state is
        // not included.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
