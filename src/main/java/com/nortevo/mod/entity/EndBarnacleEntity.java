/*
 * Drives a flying mob that, once per tick in aiStep, works through a fixed priority chain: flee
 * countdown, lifetime expiry, steering toward a chosen Sable hull, steering toward a chosen
 * ShulkerWhaleEntity, and otherwise a cooldown-gated search for a new target. Arrival turns into
 * an effect on the target: a stage-1 END_POLYP placed on the hull through SableCompat, or the
 * whale marked encrusted, after which the barnacle discards itself. startFlee and
 * primeNearestSable are outside entry points that write the same target fields aiStep reads. The
 * random flying goal only runs while no target is held and no flee is active.
 */
package com.nortevo.mod.entity;

import com.nortevo.mod.block.EndPolypBlock;
import com.nortevo.mod.block.entity.EndPolypBlockEntity;
import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Flying mob that seeks Sable hulls or shulker whales to settle on;
 * fleeing clears any attachment target.
 */
public class EndBarnacleEntity extends PathfinderMob {

    /**
     * Every SableCompat call is behind a ModList check on this id, so the hull path is skipped
     * entirely when that mod is not loaded.
     */
    private static final String SABLE_MOD_ID = "sable";
    private static final double SABLE_RANGE = 32.0;
    /**
     * Arrival is tested against squared distance, so 2.8 means within 7.84 squared blocks of the
     * approach point.
     */
    private static final double HULL_ARRIVE = 2.8;
    /**
     * Search radius for whales; an existing whale target is dropped only beyond 1.5 times this
     * squared, about 58.8 blocks.
     */
    private static final double WHALE_RANGE = 48.0;
    /**
     * Compared with distanceToSqr to the whale's position, so 3.5 means within 12.25 squared
     * blocks.
     */
    private static final double WHALE_ARRIVE = 3.5;

    /**
     * Remaining flee ticks; while positive, aiStep runs only the flee branch and skips lifetime,
     * targeting and searching.
     */
    private int fleeTicks;
    /**
     * Ticks left before the next search; it counts down only while no target is held and no flee
     * is active.
     */
    private int seekCooldown;
    /**
     * Counts non-fleeing server ticks, including ticks spent chasing a target, but expiry is only
     * acted on while no target is held.
     */
    private int liveTicks;
    private @Nullable Vec3 fleeTarget;
    /**
     * Handle returned by SableCompat, held as Object and only ever passed back into SableCompat
     * methods.
     */
    private @Nullable Object sableHull;
    private @Nullable Vec3 sableApproach;
    private @Nullable BlockPos attachPos;
    /**
     * Live whale being chased; cleared when it dies, moves out of leash range, or on flee.
     */
    private @Nullable ShulkerWhaleEntity targetWhale;

    public EndBarnacleEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Turn rate of 20 with hovering enabled, matching the no-gravity flight set each tick in
        // aiStep.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        // Spreads the first search over 20 to 39 ticks after construction instead of firing on the
        // first tick.
        this.seekCooldown = 20 + level.random.nextInt(20);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.35D)
                .add(Attributes.FLYING_SPEED, 0.45D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    /**
     * Clears every target so that, once the flee ends, aiStep falls through to a fresh search; the
     * flee point is 14 to 20 blocks along awayDir from the current position.
     */
    public void startFlee(Vec3 awayDir, Vec3 threatCenter) {
        int duration = NorteVoConfig.WARD_FLEE_DURATION_TICKS.get();
        // Taking the max means a second, shorter flee request never cuts a longer one short.
        this.fleeTicks = Math.max(this.fleeTicks, duration);
        this.sableHull = null;
        this.sableApproach = null;
        this.attachPos = null;
        this.targetWhale = null;
        // A near-zero direction falls back to (1, 0.15, 0), which is not normalized, so the flee
        // point lands mostly along +x with a slight rise, e.g. 14 blocks out and about 2.1 up.
        Vec3 dir = awayDir.lengthSqr() < 0.0001 ? new Vec3(1, 0.15, 0) : awayDir.normalize();
        double dist = 14.0 + this.random.nextDouble() * 6.0;
        this.fleeTarget = this.position().add(dir.scale(dist));
        this.getNavigation().moveTo(this.fleeTarget.x, this.fleeTarget.y, this.fleeTarget.z, 1.5);
    }

    public boolean isFleeing() {
        return this.fleeTicks > 0;
    }

    /**
     * Aims this barnacle at the nearest Sable sub-level.
     */
    public void primeNearestSable(double range) {
        // Only the server picks targets; the client copy never holds a hull.
        if (this.level().isClientSide) {
            return;
        }
        if (!ModList.get().isLoaded(SABLE_MOD_ID)) {
            return;
        }
        Object hull = SableCompat.findNearestSubLevel(this.level(), this.position(), range);
        if (hull == null) {
            return;
        }
        Vec3 approach = SableCompat.getHullApproachPoint(hull, this.position());
        if (approach == null) {
            return;
        }
        // targetWhale is left as is, but the hull branch in aiStep comes before the whale branch,
        // so the hull wins.
        this.sableHull = hull;
        this.sableApproach = approach;
        // With the cooldown at zero, a search runs on the very next tick if the hull branch later
        // drops the hull on a null approach point without setting a backoff.
        this.seekCooldown = 0;
        this.getNavigation().moveTo(approach.x, approach.y, approach.z, 1.3);
    }

    /**
     * Flying navigation that may path through water surfaces but never through doors.
     */
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        return nav;
    }

    protected void registerGoals() {
        this.goalSelector.addGoal(1, new WaterAvoidingRandomFlyingGoal(this, 1.0) {
            @Override
            public boolean canUse() {
                // Wandering yields whenever a flee or either target is active, so it never
                // competes with the direct steering in aiStep.
                return !EndBarnacleEntity.this.isFleeing()
                        && EndBarnacleEntity.this.sableHull == null
                        && EndBarnacleEntity.this.targetWhale == null
                        && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return !EndBarnacleEntity.this.isFleeing()
                        && EndBarnacleEntity.this.sableHull == null
                        && EndBarnacleEntity.this.targetWhale == null
                        && super.canContinueToUse();
            }
        });
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Re-applied every tick, so gravity stays off even if something else turns it back on.
        this.setNoGravity(true);

        // This branch comes before the client-side check, so it runs on whichever side fleeTicks
        // was set.
        if (this.fleeTicks > 0) {
            this.fleeTicks--;
            if (this.fleeTarget != null) {
                this.getNavigation().moveTo(this.fleeTarget.x, this.fleeTarget.y, this.fleeTarget.z, 1.5);
                Vec3 to = this.fleeTarget.subtract(this.position());
                // Within about 0.71 blocks the flee point is cleared, but fleeTicks keeps counting
                // down, so the mob simply drifts until the flee ends.
                if (to.lengthSqr() > 0.5) {
                    this.setDeltaMovement(this.getDeltaMovement().add(to.normalize().scale(0.08)));
                } else {
                    this.fleeTarget = null;
                }
            }
            if (this.fleeTicks <= 0) {
                this.fleeTarget = null;
            }
            // Returning here also stops liveTicks from growing while fleeing.
            return;
        }

        if (this.level().isClientSide || isFleeing()) {
            return;
        }

        this.liveTicks++;
        // The configured lifetime is stretched by a quarter, e.g. 2400 gives 3000 ticks before an
        // idle barnacle dies.
        int lifetime = (int) (NorteVoConfig.BARNACLE_LIFETIME_TICKS.get() * 1.25);
        if (this.liveTicks > lifetime
                && this.sableHull == null
                && this.targetWhale == null) {
            // Goes through hurt with a maximal amount, so the usual death handling runs instead of
            // a silent removal.
            this.hurt(this.damageSources().genericKill(), Float.MAX_VALUE);
            return;
        }

        if (this.sableHull != null) {
            // A lost or invalid hull backs off 40 ticks before the next search.
            if (!ModList.get().isLoaded(SABLE_MOD_ID) || !SableCompat.isSubLevelValid(this.sableHull)) {
                this.sableHull = null;
                this.seekCooldown = 40;
                return;
            }
            // The approach point is recomputed every tick from the current position, and both
            // navigation and a direct velocity nudge aim at it.
            Vec3 approach = SableCompat.getHullApproachPoint(this.sableHull, this.position());
            if (approach == null) {
                this.sableHull = null;
                return;
            }
            this.sableApproach = approach;
            this.getNavigation().moveTo(approach.x, approach.y, approach.z, 1.25);
            Vec3 to = approach.subtract(this.position());
            // Skipping very short vectors avoids normalizing an almost-zero vector when already on
            // the point.
            if (to.lengthSqr() > 0.01) {
                this.setDeltaMovement(this.getDeltaMovement().add(to.normalize().scale(0.06)));
            }
            if (this.position().distanceToSqr(approach) <= HULL_ARRIVE * HULL_ARRIVE) {
                tryAttachSable(approach);
            }
            return;
        }

        if (this.targetWhale != null) {
            // Squared leash of 48 times 48 times 1.5, or 3456.
            if (!this.targetWhale.isAlive() || this.distanceToSqr(this.targetWhale) > WHALE_RANGE * WHALE_RANGE * 1.5) {
                this.targetWhale = null;
                this.seekCooldown = 40;
                return;
            }
            // Aims 55 percent up the whale's bounding box rather than at its feet.
            double ty = this.targetWhale.getY() + this.targetWhale.getBbHeight() * 0.55;
            this.getNavigation().moveTo(this.targetWhale.getX(), ty, this.targetWhale.getZ(), 1.2);
            Vec3 to = new Vec3(this.targetWhale.getX(), ty, this.targetWhale.getZ()).subtract(this.position());
            if (to.lengthSqr() > 0.01) {
                this.setDeltaMovement(this.getDeltaMovement().add(to.normalize().scale(0.07)));
            }
            // Arrival uses the whale's base position, not the raised aim point.
            if (this.distanceToSqr(this.targetWhale) <= WHALE_ARRIVE * WHALE_ARRIVE) {
                tryAttachWhale(this.targetWhale);
            }
            return;
        }

        if (this.seekCooldown > 0) {
            this.seekCooldown--;
            return;
        }
        // The interval never drops below 80 ticks; a configured 40 still waits 80.
        this.seekCooldown = Math.max(80, NorteVoConfig.BARNACLE_SETTLE_INTERVAL_TICKS.get());

        int radius = NorteVoConfig.BARNACLE_DENSITY_RADIUS.get();
        int max = NorteVoConfig.BARNACLE_MAX_NEARBY_POLYPS.get();
        // When at least max polyps already lie within radius, the barnacle shows angry particles
        // and does not seek until the next interval.
        if (EndPolypBlockEntity.countNearbyPolyps(this.level(), this.blockPosition(), radius) >= max) {
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                        this.getX(), this.getY() + 0.2, this.getZ(), 3, 0.2, 0.15, 0.2, 0.0);
            }
            return;
        }

        // Prefer Sable hulls first, then shulker whales.
        if (ModList.get().isLoaded(SABLE_MOD_ID)) {
            // A hull is taken only if it also yields an approach point; otherwise the search falls
            // through to whales.
            Object hull = SableCompat.findNearestSubLevel(this.level(), this.position(), SABLE_RANGE);
            if (hull != null) {
                Vec3 approach = SableCompat.getHullApproachPoint(hull, this.position());
                if (approach != null) {
                    this.sableHull = hull;
                    this.sableApproach = approach;
                    this.targetWhale = null;
                    this.getNavigation().moveTo(approach.x, approach.y, approach.z, 1.25);
                    return;
                }
            }
        }

        // Whale fallback runs only when no usable hull was found.
        ShulkerWhaleEntity whale = findNearestWhale(WHALE_RANGE);
        if (whale != null) {
            this.targetWhale = whale;
            this.getNavigation().moveTo(whale.getX(), whale.getY() + whale.getBbHeight() * 0.5, whale.getZ(), 1.2);
        }
    }

    /**
     * Starting bestDist at range squared keeps whales in the box corners, which lie beyond the
     * sphere, from being chosen; ties keep the first found.
     */
    private @Nullable ShulkerWhaleEntity findNearestWhale(double range) {
        AABB box = this.getBoundingBox().inflate(range);
        ShulkerWhaleEntity best = null;
        double bestDist = range * range;
        for (ShulkerWhaleEntity w : this.level().getEntitiesOfClass(ShulkerWhaleEntity.class, box, e -> e.isAlive())) {
            double d = this.distanceToSqr(w);
            if (d < bestDist) {
                bestDist = d;
                best = w;
            }
        }
        return best;
    }

    /**
     * The barnacle is used up on the whale: it sets the encrusted flag, shows particles and
     * removes itself.
     */
    private void tryAttachWhale(ShulkerWhaleEntity whale) {
        if (!whale.isAlive()) {
            this.targetWhale = null;
            return;
        }
        whale.setEncrusted(true);
        if (this.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.PORTAL,
                    whale.getX(), whale.getY() + 1.0, whale.getZ(), 24, 0.8, 0.5, 0.8, 0.4);
            server.sendParticles(ParticleTypes.END_ROD,
                    this.getX(), this.getY(), this.getZ(), 10, 0.2, 0.15, 0.2, 0.02);
        }
        this.discard();
    }

    /**
     * Places a stage-1, dry, upward-facing polyp at the contact point; on failure it drops the
     * hull and waits a full settle interval, at least 80 ticks.
     */
    private void tryAttachSable(Vec3 worldContact) {
        BlockState polyp = ModBlocks.END_POLYP.get().defaultBlockState()
                .setValue(EndPolypBlock.STAGE, 1)
                .setValue(EndPolypBlock.WATERLOGGED, false)
                .setValue(EndPolypBlock.FACING, Direction.UP);
        if (SableCompat.tryPlaceOnHull(this.sableHull, worldContact, polyp, this.level())) {
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.END_ROD,
                        worldContact.x, worldContact.y, worldContact.z, 12, 0.25, 0.2, 0.25, 0.02);
            }
            this.discard();
        } else {
            this.sableHull = null;
            this.seekCooldown = Math.max(80, NorteVoConfig.BARNACLE_SETTLE_INTERVAL_TICKS.get());
        }
    }

    private boolean isValidDryAttach(BlockPos pos) {
        var level = this.level();
        BlockState here = level.getBlockState(pos);
        if (here.is(ModBlocks.END_POLYP.get()) || here.is(ModBlocks.POLYP.get())) {
            return false;
        }
        if (!here.canBeReplaced()) {
            return false;
        }
        return isFullSupport(level, pos.below(), Direction.UP);
    }

    private static boolean isFullSupport(net.minecraft.world.level.Level level, BlockPos solid, Direction face) {
        BlockState s = level.getBlockState(solid);
        if (s.isAir() || s.is(ModBlocks.END_POLYP.get()) || s.is(ModBlocks.POLYP.get())) {
            return false;
        }
        if (!s.isFaceSturdy(level, solid, face)) {
            return false;
        }
        return net.minecraft.world.level.block.Block.isShapeFullBlock(
                s.getCollisionShape(level, solid));
    }

    private @Nullable BlockPos findDrySpot() {
        BlockPos origin = this.blockPosition();
        RandomSource r = this.random;
        for (int i = 0; i < 20; i++) {
            BlockPos p = origin.offset(r.nextInt(9) - 4, r.nextInt(5) - 2, r.nextInt(9) - 4);
            if (isValidDryAttach(p)) {
                return p.immutable();
            }
        }
        return null;
    }

    private void tryAttachFloor(BlockPos pos) {
        if (!isValidDryAttach(pos)) {
            this.attachPos = null;
            return;
        }
        if (EndPolypBlockEntity.isTooCrowdedForNewPolyp(this.level(), pos)) {
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.ANGRY_VILLAGER,
                        pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 3, 0.2, 0.15, 0.2, 0.0);
            }
            this.attachPos = null;
            return;
        }
        BlockState polyp = ModBlocks.END_POLYP.get().defaultBlockState()
                .setValue(EndPolypBlock.STAGE, 1)
                .setValue(EndPolypBlock.WATERLOGGED, false)
                .setValue(EndPolypBlock.FACING, Direction.UP);
        if (this.level().setBlock(pos, polyp, Block.UPDATE_ALL)) {
            if (this.level() instanceof ServerLevel server) {
                server.sendParticles(ParticleTypes.END_ROD,
                        pos.getX() + 0.5, pos.getY() + 0.4, pos.getZ() + 0.5, 10, 0.2, 0.15, 0.2, 0.02);
            }
            this.discard();
        } else {
            this.attachPos = null;
        }
    }

    @Override
    public void travel(Vec3 travelVector) {
        if (this.isControlledByLocalInstance()) {
            this.moveRelative(0.02F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.91));
        }
        this.calculateEntityAnimation(false);
    }

    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    /**
     * Accepts every position and spawn type; placement limits come only from outside this method.
     */
    public static boolean checkSpawnRules(
            EntityType<EndBarnacleEntity> type,
            LevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        return true;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ENDERMITE_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.ENDERMITE_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ENDERMITE_DEATH;
    }

    @Override
    public float getVoicePitch() {
        // The difference of two uniform floats, scaled, keeps the pitch between 0.60 and 0.90,
        // centred on 0.75.
        return (this.random.nextFloat() - this.random.nextFloat()) * 0.15F + 0.75F;
    }

    @Override
    protected float getSoundVolume() {
        // Quieter than the default volume of 1.0.
        return 0.55F;
    }
}
