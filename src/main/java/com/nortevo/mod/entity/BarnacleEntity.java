/*
 * Drives a swimming water mob that eventually turns itself into a polyp block, on the server side.
 * Each aiStep first spends any flee ticks, then ages the mob and runs tickSettle. tickSettle is a
 * small state machine: it follows a chosen SableCompat hull if one is held, otherwise it walks to
 * a chosen floor block, otherwise it counts down seekCooldown and searches again. On arrival,
 * tryAttachSable or tryAttachFloor places the polyp and discards the entity. startFlee clears
 * every settle target, and the random-swim goal and idle sinking stay off while a flee or settle
 * is active so they do not override navigation.
 */
package com.nortevo.mod.entity;

import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.block.entity.PolypBlockEntity;
import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.TryFindWaterGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Swims, flees when warded off, finds a settling spot (terrain or a Sable hull),
 * and becomes a {@link com.nortevo.mod.block.PolypBlock}.
 */
public class BarnacleEntity extends WaterAnimal {
    private static final String SABLE_MOD_ID = "sable";
    /**
     * Horizontal half-width of the random floor search, so dx and dz each span -10..10, a 21-wide
     * square.
     */
    private static final int SETTLE_RANGE = 10;
    private static final double SABLE_RANGE = 20.0;
    /**
     * Squared distances, compared against distanceToSqr: floor arrival needs roughly 1.15 blocks,
     * and hull arrival (6.25) needs 2.5 blocks.
     */
    private static final double ARRIVE_DIST_SQR = 1.15 * 1.15;
    private static final double HULL_ARRIVE_DIST_SQR = 6.25;

    /**
     * Remaining flee ticks; isFleeing is true while this is positive.
     */
    private int fleeTicks;
    private Vec3 fleeTarget;
    /**
     * Ticks left before the next settle search; tickSettle only decrements it while no target is
     * held.
     */
    private int seekCooldown;
    /**
     * Counts only server ticks spent not fleeing, so fleeing postpones death by lifetime.
     */
    private int liveTicks;

    @Nullable private BlockPos attachPos;

    /**
     * SubLevel instance captured at selection time (not persisted).
     */
    @Nullable private Object sableHull;
    /**
     * Latest approach point for sableHull, rewritten every tick while the hull is followed.
     */
    @Nullable private Vec3 sableApproach;

    public BarnacleEntity(EntityType<? extends WaterAnimal> type, Level level) {
        super(type, level);
        // Gives smooth in-water turning and steering in place of the default controls.
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.1F, true);
        this.lookControl = new SmoothSwimmingLookControl(this, 10);
        // Random 40..79 tick delay, so barnacles spawned together do not all search on the same
        // tick.
        this.seekCooldown = 40 + level.random.nextInt(40);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return WaterAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 6.0)
                .add(Attributes.MOVEMENT_SPEED, 0.6)
                .add(Attributes.FOLLOW_RANGE, 12.0);
    }

    public boolean isFleeing() {
        return fleeTicks > 0;
    }

    public boolean isSettling() {
        // Fleeing outranks settling, although startFlee also clears both targets.
        return (attachPos != null || sableHull != null) && !isFleeing();
    }

    /**
     * Makes the barnacle flee away from a threat.
     *
     * @param awayDir direction away from the threat (need not be normalized)
     */
    public void startFlee(Vec3 awayDir, Vec3 threatCenter) {
        int duration = NorteVoConfig.WARD_FLEE_DURATION_TICKS.get();
        // Math.max keeps a longer flee already running from being shortened by a repeated ward.
        this.fleeTicks = Math.max(this.fleeTicks, duration);
        // Interrupt any in-progress settle so the flee takes priority.
        this.attachPos = null;
        this.sableHull = null;
        this.sableApproach = null;

        // A near-zero direction cannot be normalized, so +X is used as a fallback heading.
        Vec3 dir = awayDir.lengthSqr() < 1.0e-4 ? new Vec3(1, 0, 0) : awayDir.normalize();
        // Clamp the vertical component of the flee direction
        dir = new Vec3(dir.x, Math.max(-0.15, Math.min(0.25, dir.y)), dir.z);
        if (dir.lengthSqr() < 1.0e-4) {
            dir = new Vec3(1, 0, 0);
        } else {
            dir = dir.normalize();
        }

        // The target lies 12 to 18 blocks away along the clamped direction, for example about 15
        // blocks when nextDouble returns 0.5.
        double dist = 12.0 + this.random.nextDouble() * 6.0;
        this.fleeTarget = this.position().add(dir.scale(dist));
        this.getNavigation().moveTo(fleeTarget.x, fleeTarget.y, fleeTarget.z, 1.6);
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // While fleeing, the path is re-requested every tick and a direct 0.06 push is added, so
        // the mob keeps moving even when water pathing makes little progress.
        if (fleeTicks > 0) {
            fleeTicks--;
            if (fleeTarget != null) {
                this.getNavigation().moveTo(fleeTarget.x, fleeTarget.y, fleeTarget.z, 1.6);
                Vec3 to = fleeTarget.subtract(this.position());
                // 0.25 is 0.5 squared, so the target is dropped once within half a block;
                // fleeTicks still run on and the mob stays fleeing without a target.
                if (to.lengthSqr() > 0.25) {
                    Vec3 steer = to.normalize().scale(0.06);
                    this.setDeltaMovement(this.getDeltaMovement().add(steer));
                } else {
                    fleeTarget = null;
                }
            }
            if (fleeTicks <= 0) {
                fleeTarget = null;
            }
        }

        // Aging and settling run only on the server and only while not fleeing.
        if (!this.level().isClientSide && !isFleeing()) {
            liveTicks++;
            int lifetime = NorteVoConfig.BARNACLE_LIFETIME_TICKS.get();
            // The lifetime kill is skipped while a floor or hull target is held, so a barnacle
            // already heading to a settle spot can outlive the limit.
            if (liveTicks > lifetime && attachPos == null && sableHull == null) {
                // The return skips tickSettle and the land hop for this tick, since the mob is
                // being killed.
                this.hurt(this.damageSources().genericKill(), Float.MAX_VALUE);
                return;
            }
            tickSettle();
        }

        // When stranded on land and touching a surface vertically, the mob gets a 0.3 upward kick
        // with a small random sideways part, producing fish-like flopping.
        if (!this.isInWater() && this.onGround() && this.verticalCollision) {
            this.setDeltaMovement(
                    this.getDeltaMovement().add(
                            (this.random.nextFloat() * 2.0F - 1.0F) * 0.05F,
                            0.3F,
                            (this.random.nextFloat() * 2.0F - 1.0F) * 0.05F));
            this.setOnGround(false);
        }
    }

    private void tickSettle() {
        // Hull branch: the hull is dropped and a 20-tick retry is set if the mod is unloaded or
        // the hull is no longer valid.
        if (sableHull != null) {
            if (!ModList.get().isLoaded(SABLE_MOD_ID) || !SableCompat.isSubLevelValid(sableHull)) {
                sableHull = null;
                sableApproach = null;
                seekCooldown = 20;
                return;
            }
            // Re-fetch approach each tick since the hull may move
            Vec3 approach = SableCompat.getHullApproachPoint(sableHull, this.position());
            // Clearing only sableHull here leaves seekCooldown at the value set when the hull was
            // chosen, because this branch returns before the countdown ever runs.
            if (approach == null) {
                sableHull = null;
                return;
            }
            sableApproach = approach;

            this.getNavigation().moveTo(approach.x, approach.y, approach.z, 1.2);
            Vec3 to = approach.subtract(this.position());
            // Adds a 0.04 push toward the approach point on top of pathing; the guard skips it
            // within 0.1 blocks, where normalizing would be unstable.
            if (to.lengthSqr() > 0.01) {
                this.setDeltaMovement(this.getDeltaMovement().add(to.normalize().scale(0.04)));
            }
            if (this.position().distanceToSqr(approach) <= HULL_ARRIVE_DIST_SQR) {
                tryAttachSable(approach);
            }
            return;
        }

        // Floor branch: the spot is re-checked every tick because blocks may change while the mob
        // travels.
        if (attachPos != null) {
            if (!isValidAttach(attachPos)) {
                attachPos = null;
                seekCooldown = 20;
                return;
            }
            Vec3 target = Vec3.atCenterOf(attachPos);
            this.getNavigation().moveTo(target.x, target.y, target.z, 1.15);
            if (this.position().distanceToSqr(target) <= ARRIVE_DIST_SQR) {
                tryAttachFloor(attachPos);
            }
            return;
        }

        // Search branch: it is reached only with no target, and it waits out the cooldown first.
        if (seekCooldown > 0) {
            seekCooldown--;
            return;
        }

        // The cooldown is reset before the density check, so a cycle skipped for crowding still
        // waits at least 100 ticks, whatever lower interval the config gives.
        seekCooldown = Math.max(100, NorteVoConfig.BARNACLE_SETTLE_INTERVAL_TICKS.get());

        // Density cap: skip this settle cycle when too many polyps are nearby
        int radius = NorteVoConfig.BARNACLE_DENSITY_RADIUS.get();
        int maxPolyps = NorteVoConfig.BARNACLE_MAX_NEARBY_POLYPS.get();
        int polyps = PolypBlockEntity.countNearbyPolyps(this.level(), this.blockPosition(), radius);
        // When the nearby polyp count reaches the cap, the search is skipped and particles show
        // that the spot is crowded.
        if (polyps >= maxPolyps) {
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.ANGRY_VILLAGER, getX(), getY() + 0.3, getZ(),
                        3, 0.2, 0.15, 0.2, 0.0);
            }
            return;
        }

        // Prefer Sable hull settling if available
        if (ModList.get().isLoaded(SABLE_MOD_ID)) {
            Object hull = SableCompat.findNearestSubLevel(this.level(), this.position(), SABLE_RANGE);
            if (hull != null) {
                Vec3 approach = SableCompat.getHullApproachPoint(hull, this.position());
                if (approach != null) {
                    sableHull = hull;
                    sableApproach = approach;
                    this.getNavigation().moveTo(approach.x, approach.y, approach.z, 1.2);
                    return;
                }
            }
        }

        BlockPos found = findAttachSpot();
        if (found != null) {
            attachPos = found;
            Vec3 target = Vec3.atCenterOf(found);
            this.getNavigation().moveTo(target.x, target.y, target.z, 1.15);
        }
    }

    private void tryAttachSable(Vec3 worldContact) {
        // Placement happens only on the server and needs a held hull; a hull polyp is not
        // waterlogged, unlike the floor version.
        if (this.level().isClientSide || sableHull == null) return;

        BlockState polyp = ModBlocks.POLYP.get().defaultBlockState()
                .setValue(PolypBlock.STAGE, 1)
                .setValue(PolypBlock.WATERLOGGED, false)
                .setValue(PolypBlock.FACING, Direction.UP);

        // The entity is discarded only after a successful placement, so it becomes exactly one
        // polyp.
        if (SableCompat.tryPlaceOnHull(sableHull, worldContact, polyp, this.level())) {
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.BUBBLE, worldContact.x, worldContact.y, worldContact.z,
                        16, 0.3, 0.25, 0.3, 0.03);
                server.sendParticles(ParticleTypes.BUBBLE_POP, worldContact.x, worldContact.y, worldContact.z,
                        8, 0.2, 0.15, 0.2, 0.0);
            }
            this.level().playSound(null, BlockPos.containing(worldContact),
                    SoundEvents.BUBBLE_COLUMN_BUBBLE_POP, this.getSoundSource(), 0.8F, 1.2F);
            this.discard();
        } else {
            // Couldn't place on the hull — reset and retry later
            sableHull = null;
            sableApproach = null;
            // A failed placement waits a full settle interval, at least 100 ticks, before
            // searching again.
            seekCooldown = Math.max(100, NorteVoConfig.BARNACLE_SETTLE_INTERVAL_TICKS.get());
        }
    }

    /**
     * A spot is valid when it holds water, sits on a valid support directly below, is not already
     * a polyp or end polyp, and is replaceable.
     */
    private boolean isValidAttach(BlockPos pos) {
        Level level = this.level();
        if (!level.getFluidState(pos).is(FluidTags.WATER)) {
            return false;
        }
        if (!isValidSupport(level, pos.below(), Direction.UP)) {
            return false;
        }
        BlockState inside = level.getBlockState(pos);
        if (inside.is(ModBlocks.POLYP.get()) || inside.is(ModBlocks.END_POLYP.get())) {
            return false;
        }
        return inside.canBeReplaced();
    }

    // A support must be a sturdy full block that is neither air nor a polyp
    private static boolean isValidSupport(Level level, BlockPos solidPos, Direction faceTowardPolyp) {
        BlockState support = level.getBlockState(solidPos);
        if (support.isAir() || support.is(ModBlocks.POLYP.get()) || support.is(ModBlocks.END_POLYP.get())) {
            return false;
        }
        if (!support.isFaceSturdy(level, solidPos, faceTowardPolyp)) {
            return false;
        }
        return Block.isShapeFullBlock(support.getCollisionShape(level, solidPos));
    }

    @Nullable
    private BlockPos findAttachSpot() {
        BlockPos origin = this.blockPosition();
        RandomSource random = this.random;
        for (int attempt = 0; attempt < 16; attempt++) {
            int dx = random.nextInt(SETTLE_RANGE * 2 + 1) - SETTLE_RANGE;
            int dz = random.nextInt(SETTLE_RANGE * 2 + 1) - SETTLE_RANGE;
            int dy = random.nextInt(5) - 3;
            BlockPos probe = origin.offset(dx, dy, dz);
            // Scans up to 6 blocks downward and stops at the first block that is neither water nor
            // air, since anything below it is covered.
            for (int drop = 0; drop < 6; drop++) {
                BlockPos water = probe.below(drop);
                if (isValidAttach(water)) {
                    // immutable guards against BlockPos instances that may be mutable, because the
                    // result is stored in attachPos.
                    return water.immutable();
                }
                if (!level().getFluidState(water).is(FluidTags.WATER)
                        && !level().getBlockState(water).isAir()) {
                    break;
                }
            }
        }
        // The fallback scans 8 blocks straight down without stopping at solids, and returns null
        // if nothing is valid.
        for (int drop = 0; drop < 8; drop++) {
            BlockPos water = origin.below(drop);
            if (isValidAttach(water)) {
                return water.immutable();
            }
        }
        return null;
    }

    private void tryAttachFloor(BlockPos pos) {
        Level level = this.level();
        // The spot is re-validated at arrival because it may have changed since the last
        // tickSettle check.
        if (level.isClientSide || !isValidAttach(pos)) {
            attachPos = null;
            return;
        }

        // This is a second crowding check at the exact spot, and it applies the full settle
        // interval so the barnacle moves on before retrying.
        if (PolypBlockEntity.isTooCrowdedForNewPolyp(level, pos)) {
            if (level instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                        pos.getX() + 0.5, pos.getY() + 0.6, pos.getZ() + 0.5,
                        3, 0.25, 0.2, 0.25, 0.0);
            }
            attachPos = null;
            seekCooldown = Math.max(100, NorteVoConfig.BARNACLE_SETTLE_INTERVAL_TICKS.get());
            return;
        }

        BlockState polyp = ModBlocks.POLYP.get().defaultBlockState()
                .setValue(PolypBlock.STAGE, 1)
                .setValue(PolypBlock.WATERLOGGED, true)
                .setValue(PolypBlock.FACING, Direction.UP);
        // UPDATE_ALL both updates neighbours and sends the change to clients; only a successful set
        // discards the entity.
        if (level.setBlock(pos, polyp, Block.UPDATE_ALL)) {
            level.playSound(null, pos, SoundEvents.BUBBLE_COLUMN_BUBBLE_POP,
                    this.getSoundSource(), 0.8F, 1.2F);
            if (level instanceof ServerLevel server) {
                double x = pos.getX() + 0.5, y = pos.getY() + 0.35, z = pos.getZ() + 0.5;
                server.sendParticles(ParticleTypes.BUBBLE, x, y, z, 22, 0.3, 0.25, 0.3, 0.03);
                server.sendParticles(ParticleTypes.BUBBLE_POP, x, y, z, 10, 0.25, 0.2, 0.25, 0.0);
                server.sendParticles(ParticleTypes.CLOUD, x, y, z, 4, 0.15, 0.1, 0.15, 0.01);
            }
            this.discard();
        } else {
            attachPos = null;
            // A failed block set retries sooner (40 ticks) than a crowded spot does.
            seekCooldown = 40;
        }
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new TryFindWaterGoal(this));
        // Random swimming stays off during flee or settle so it cannot replace the navigation
        // target those states keep issuing.
        this.goalSelector.addGoal(1, new RandomSwimmingGoal(this, 1.0, 40) {
            @Override
            public boolean canUse() {
                return !BarnacleEntity.this.isFleeing()
                        && !BarnacleEntity.this.isSettling()
                        && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !BarnacleEntity.this.isFleeing()
                        && !BarnacleEntity.this.isSettling()
                        && super.canContinueToUse();
            }
        });
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new WaterBoundPathNavigation(this, level);
    }

    @Override
    public void travel(Vec3 travelVector) {
        // In water with local AI, the mob applies a small 0.01 input, moves, then damps velocity
        // by 0.9 each tick, so the pushes from aiStep and tickSettle fade quickly.
        if (this.isEffectiveAi() && this.isInWater()) {
            this.moveRelative(0.01F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.9));
            // A slow sink of 0.005 per tick applies only when the mob is idle, with no target and
            // neither fleeing nor settling.
            if (this.getTarget() == null && !isFleeing() && !isSettling()) {
                this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.005, 0.0));
            }
        } else {
            super.travel(travelVector);
        }
    }

    public static boolean checkSpawnRules(
            EntityType<BarnacleEntity> type,
            LevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        // The spawn position and the block above must both be water, so at least two blocks of
        // depth are required.
        return level.getFluidState(pos).is(FluidTags.WATER)
                && level.getBlockState(pos.above()).is(Blocks.WATER);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SALMON_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.SALMON_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SALMON_DEATH;
    }

    @Override
    protected SoundEvent getSwimSound() {
        return SoundEvents.FISH_SWIM;
    }

    @Override
    protected float getSoundVolume() {
        return 0.35F;
    }
}
