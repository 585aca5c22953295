/*
 * Drives a polyp block on both sides. The server tick wakes once per configured interval and needs
 * water beside or inside the block. It then either raises the STAGE property by one with bubble
 * particles or, at stage 3, tries to place a barnacle in nearby water, subject to caps on nearby
 * larvae and polyps. The client tick runs on its own: it caches a water check every 80 ticks,
 * steps three hand animation counters and emits ambient bubbles, and getHandProgress, handXRot and
 * handScale turn those counters into drawing values. The block state stage is the only thing the
 * two sides share.
 */
package com.nortevo.mod.block.entity;

import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.BarnacleEntity;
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

/**
 * Barnacle polyp. Has a configured chance per interval to grow a stage while
 * near water (up to stage 3), and at stage 3 a configured chance per interval
 * to spawn a baby barnacle.
 */
public class PolypBlockEntity extends BlockEntity {

    /**
     * Length of one hand animation in ticks; a counter that passes this value ends the animation,
     * and getHandProgress divides by it to get 0..1.
     */
    public static final int HAND_ANIM_TICKS = 40;

    /**
     * Client ticks between water re-checks, so the seven fluid lookups of hasNearbyWater run once
     * per 80 ticks rather than every tick.
     */
    private static final int WET_CHECK_STRIDE = 80;

    private int growTicker;

    private int particleTicker;

    /**
     * Per-hand client-side animation counter indexed 0..2: 0 means idle, 1..HAND_ANIM_TICKS means
     * mid-animation.
     */
    private final int[] handAnim = new int[3];

    /**
     * Per-hand ticks that must pass before that hand may start another animation.
     */
    private final int[] handCooldown = new int[3];

    /**
     * Last client water result; it stays false until the first check at the 80th tick, so hands
     * and particles stay idle until then.
     */
    private boolean cachedWet;
    private int wetCheckTicker;

    public PolypBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.POLYP.get(), pos, state);
    }

    /**
     * Called every server tick but does work only on the single game tick per interval chosen by
     * this position's stagger.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, PolypBlockEntity be) {
        int stage = state.getValue(PolypBlock.STAGE);
        int interval;
        if (stage < 3) {
            // Values below 200 are raised to 200, so a configured 50 still means one attempt per
            // 200 ticks.
            interval = Math.max(200, NorteVoConfig.POLYP_GROW_INTERVAL_TICKS.get());
        } else {
            interval = Math.max(200, NorteVoConfig.POLYP_LARVA_INTERVAL_TICKS.get());
        }

        // Spreads polyps over different wake ticks by their packed position; floorMod keeps the
        // result in 0..interval-1 even for negative values. With interval 200 and pos.asLong() =
        // 1234, this polyp acts whenever gameTime % 200 == 34.
        long stagger = Math.floorMod(pos.asLong(), (long) interval);
        if (Math.floorMod(level.getGameTime(), (long) interval) != stagger) {
            return;
        }

        // A dry polyp skips the whole attempt and must wait a full interval for the next one.
        if (!hasNearbyWater(level, pos)) {
            return;
        }

        if (stage < 3) {
            // The chance is a per-attempt probability: 0.25 grows on average once per four
            // intervals, and 1 or more always passes because nextDouble is below 1.
            if (level.random.nextDouble() >= NorteVoConfig.POLYP_GROW_CHANCE.get()) {
                return;
            }
            // UPDATE_ALL sends the new stage to clients, where it limits how many hands may
            // animate.
            level.setBlock(pos, state.setValue(PolypBlock.STAGE, stage + 1), Block.UPDATE_ALL);
            be.setChanged();
            if (level instanceof ServerLevel server) {
                double x = pos.getX() + 0.5;
                double y = pos.getY() + 0.4;
                double z = pos.getZ() + 0.5;
                server.sendParticles(ParticleTypes.BUBBLE, x, y, z, 10, 0.2, 0.15, 0.2, 0.02);
                server.sendParticles(ParticleTypes.BUBBLE_POP, x, y, z, 4, 0.15, 0.1, 0.15, 0.0);
            }
        } else {
            // Stage 3 is final; every roll that passes makes a spawn attempt, and the polyp keeps
            // its stage.
            if (level.random.nextDouble() >= NorteVoConfig.POLYP_LARVA_SPAWN_CHANCE.get()) {
                return;
            }
            if (level instanceof ServerLevel serverLevel) {
                trySpawnBarnacle(serverLevel, pos);
            }
        }
    }

    /**
     * Animation state here is neither saved nor synced, so the counters start from zero whenever
     * the block entity is created on the client.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, PolypBlockEntity be) {
        be.wetCheckTicker++;
        if (be.wetCheckTicker >= WET_CHECK_STRIDE) {
            be.wetCheckTicker = 0;
            be.cachedWet = hasNearbyWater(level, pos);
        }
        boolean wet = be.cachedWet;

        final int stage = state.getValue(PolypBlock.STAGE);
        // An animating hand counts up while wet and is cancelled at once when dry; when it
        // finishes it gets a random 100..259 tick cooldown. Dry idle hands keep at least 20 ticks
        // of cooldown, and wet idle hands count their cooldown down before they may start.
        for (int i = 0; i < 3; i++) {
            if (be.handAnim[i] > 0) {
                if (wet) {
                    be.handAnim[i]++;
                } else {
                    be.handAnim[i] = 0;
                }
                if (be.handAnim[i] > HAND_ANIM_TICKS) {
                    be.handAnim[i] = 0;
                    be.handCooldown[i] = 100 + level.random.nextInt(160);
                }
            } else if (!wet) {
                be.handCooldown[i] = Math.max(be.handCooldown[i], 20);
            } else if (be.handCooldown[i] > 0) {
                be.handCooldown[i]--;
            } else if (i < stage && level.random.nextInt(180) == 0) {
                be.handAnim[i] = 1;
            }
        }

        if (!wet) {
            return;
        }
        be.particleTicker++;
        // The threshold is rerolled each tick in 15..34, so bursts come at irregular gaps of
        // roughly that length.
        if (be.particleTicker < 15 + level.random.nextInt(20)) {
            return;
        }
        be.particleTicker = 0;
        spawnWaterParticles(level, pos, level.random);
    }

    /**
     * Checks both density caps before placing anything: larvae are every BarnacleEntity inside the
     * box, and polyps are counted on the sampled grid of countNearbyPolyps.
     */
    private static void trySpawnBarnacle(ServerLevel level, BlockPos pos) {
        int radius = NorteVoConfig.BARNACLE_DENSITY_RADIUS.get();
        // new AABB(pos) is the unit block cube, so a radius of 8 gives a box 17 blocks wide
        // centred on the polyp.
        AABB area = new AABB(pos).inflate(radius);
        int nearbyLarvae = level.getEntitiesOfClass(BarnacleEntity.class, area).size();
        if (nearbyLarvae >= NorteVoConfig.BARNACLE_MAX_NEARBY_LARVAE.get()) {
            return;
        }
        int nearbyPolyps = countNearbyPolyps(level, pos, radius);
        if (nearbyPolyps >= NorteVoConfig.BARNACLE_MAX_NEARBY_POLYPS.get()) {
            return;
        }

        RandomSource random = level.random;

        // Try up to 10 random positions within +/-2 horizontally and +/-1 vertically
        // to find one that is submerged water.
        for (int attempt = 0; attempt < 10; attempt++) {
            // Every offset can be zero, so the polyp's own position is also a candidate.
            int dx = random.nextInt(5) - 2;
            int dy = random.nextInt(3) - 1;
            int dz = random.nextInt(5) - 2;
            BlockPos spawnPos = pos.offset(dx, dy, dz);
            if (!level.getFluidState(spawnPos).is(FluidTags.WATER)) {
                continue;
            }
            // Skip blocks that have collision and are not a liquid block
            if (!level.getBlockState(spawnPos).getCollisionShape(level, spawnPos).isEmpty()
                    && !level.getBlockState(spawnPos).liquid()) {
                continue;
            }

            BarnacleEntity larva = ModEntityTypes.BARNACLE.get().create(level);
            // A null create ends the whole spawn instead of trying another position.
            if (larva == null) {
                return;
            }
            larva.moveTo(spawnPos.getX() + 0.5, spawnPos.getY() + 0.1, spawnPos.getZ() + 0.5,
                    random.nextFloat() * 360f, 0f);
            // The spawn is finalised with BREEDING as its reason and no group data.
            larva.finalizeSpawn(level, level.getCurrentDifficultyAt(spawnPos), MobSpawnType.BREEDING, null);
            level.addFreshEntity(larva);

            // Spawn particles around the spawn position so larva emergence is visible to all clients
            double x = spawnPos.getX() + 0.5;
            double y = spawnPos.getY() + 0.3;
            double z = spawnPos.getZ() + 0.5;
            level.sendParticles(ParticleTypes.BUBBLE, x, y, z, 18, 0.25, 0.20, 0.25, 0.02);
            level.sendParticles(ParticleTypes.BUBBLE_COLUMN_UP, x, y, z, 8, 0.15, 0.15, 0.15, 0.04);
            level.sendParticles(ParticleTypes.SPLASH, x, y, z, 6, 0.20, 0.10, 0.20, 0.0);
            // At most one barnacle spawns per call; if all ten candidates fail, nothing spawns and
            // the passing roll is spent.
            return;
        }
    }

    /**
     * Samples every second column in a square of half-width radius (at least 1), on three layers
     * from one below to one above the origin. Radius 4 visits dx and dz in -4,-2,0,2,4, so 25
     * columns times 3 layers makes 75 blocks including the origin column. An odd radius samples
     * only odd offsets and leaves out the origin column.
     */
    public static int countNearbyPolyps(Level level, BlockPos origin, int radius) {
        int count = 0;
        int r = Math.max(1, radius);
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = -r; dx <= r; dx += 2) {
            for (int dz = -r; dz <= r; dz += 2) {
                for (int dy = -1; dy <= 1; dy++) {
                    cursor.set(origin.getX() + dx, origin.getY() + dy, origin.getZ() + dz);
                    if (level.getBlockState(cursor).is(ModBlocks.POLYP.get())) {
                        // Returns as soon as 32 polyps are found, which bounds the scan, so the
                        // result is at most 32.
                        if (++count >= 32) {
                            return count;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Uses the same sampled count as trySpawnBarnacle; true means the count has already reached or
     * passed the configured polyp maximum.
     */
    public static boolean isTooCrowdedForNewPolyp(Level level, BlockPos pos) {
        int radius = NorteVoConfig.BARNACLE_DENSITY_RADIUS.get();
        return countNearbyPolyps(level, pos, radius) >= NorteVoConfig.BARNACLE_MAX_NEARBY_POLYPS.get();
    }

    /**
     * Checks the six neighbours' fluid first, then the block's own fluid, which is water when it
     * is waterlogged. SableCompat is called only when the sable mod is loaded, because the ModList
     * test runs first.
     */
    private static boolean hasNearbyWater(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (level.getFluidState(pos.relative(dir)).is(FluidTags.WATER)) return true;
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
     * Places a bubble in the middle 0.3..0.7 of the block horizontally and 0.2..0.5 up, drifting
     * slowly upward; half the time a rising bubble column particle is added at the same point.
     */
    private static void spawnWaterParticles(Level level, BlockPos pos, RandomSource random) {
        double x = pos.getX() + 0.3 + random.nextDouble() * 0.4;
        double y = pos.getY() + 0.2 + random.nextDouble() * 0.3;
        double z = pos.getZ() + 0.3 + random.nextDouble() * 0.4;
        level.addParticle(ParticleTypes.BUBBLE, x, y, z, 0, 0.02, 0);
        if (random.nextBoolean()) {
            level.addParticle(ParticleTypes.BUBBLE_COLUMN_UP, x, y, z, 0, 0.03, 0);
        }
    }

    /**
     * A counter of 1 at partialTick 0 gives 0, and a counter of 21 at partialTick 0.5 gives
     * 20.5/40 = 0.5125; bad indices and idle hands give 0.
     */
    public float getHandProgress(int handIndex, float partialTick) {
        if (handIndex < 0 || handIndex >= 3) {
            return 0f;
        }
        int t = handAnim[handIndex];
        if (t <= 0) {
            return 0f;
        }
        float p = (t - 1 + partialTick) / HAND_ANIM_TICKS;
        return Mth.clamp(p, 0f, 1f);
    }

    /**
     * Angle in radians: it rises linearly from 0 to PI over the first 35% of progress, then eases
     * back to 0 with smoothstep. At 0.675, t is 0.5, smoothstep gives 0.5, and the result is PI/2.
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
        return (1f - t) * (float) Math.PI;
    }

    /**
     * Scale is 1 outside 0.35..2/3; it rises linearly to 1.5 at progress 0.5 and falls back to 1
     * at 2/3. At 0.425 it returns 1.25.
     */
    public static float handScale(float progress) {
        if (progress <= 0.35f || progress >= (2f / 3f)) return 1f;
        final float peakAt = 0.5f;
        final float endAt = 2f / 3f;
        if (progress <= peakAt) {
            float t = (progress - 0.35f) / (peakAt - 0.35f);
            return 1f + 0.5f * t;
        }
        float t = (progress - peakAt) / (endAt - peakAt);
        return 1.5f - 0.5f * Mth.clamp(t, 0f, 1f);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the Grow value is persisted; the stage lives in the block state and the hand
        // counters stay client-side.
        tag.putInt("Grow", growTicker);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        growTicker = tag.getInt("Grow");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The chunk-load update tag is the full saved data, so clients receive the Grow value as
        // well.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // Block updates carry the same update-tag data inside a block entity data packet.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
