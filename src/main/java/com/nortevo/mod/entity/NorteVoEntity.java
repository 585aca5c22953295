/*
 * Defines a hostile flying mob that has no gravity and is steered by a velocity-based move
 * control, which accelerates it toward the wanted point, damps it with drag and lifts it away from
 * blocks just ahead. A synced diving flag gives that control stronger acceleration, lighter drag
 * and faster turning, and switches off both the obstacle checks and the unstick routine. Flee
 * state is a countdown plus a target point: startFlee sets them, and the registered goals can read
 * them. Each aiStep counts the flee timer down, runs the unstick check, may play a flap sound and
 * eases body pitch toward the direction of travel.
 */
package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ai.AeronauticsTargetGoal;
import com.nortevo.mod.entity.ai.FleeWardGoal;
import com.nortevo.mod.entity.ai.SkyWanderGoal;
import com.nortevo.mod.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class NorteVoEntity extends Monster {

    /**
     * Synced so clients can tell diving from flapping; it is set through setDiving and reset to
     * false whenever a flee starts.
     */
    private static final EntityDataAccessor<Boolean> DIVING =
            SynchedEntityData.defineId(NorteVoEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Remaining flee ticks, where a positive value means fleeing; startFlee only ever raises it
     * and tickFlee lowers it by one per tick.
     */
    private int fleeTicks = 0;
    /**
     * Point to flee toward. It is null when no flee is active or after the unstick push drops it,
     * and in that case the next startFlee computes a new one.
     */
    private Vec3 fleeTarget = null;

    /**
     * Ticks spent colliding while not diving: it goes up by one per colliding tick and down by two
     * per free tick, and a push fires when it reaches 8.
     */
    private int stuckTicks = 0;

    public NorteVoEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.moveControl = new SkyMoveControl(this);
        // SkyMoveControl moves the mob only by changing its velocity, so gravity must be off;
        // finalizeSpawn turns it off again after the base spawn setup.
        this.setNoGravity(true);
        this.xpReward = 3;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FLYING_SPEED, 0.6D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 64.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DIVING, false);
    }

    public void setDiving(boolean diving) { this.entityData.set(DIVING, diving); }
    public boolean isDiving() { return this.entityData.get(DIVING); }

    public boolean isFleeing() { return this.fleeTicks > 0; }

    /**
     * Raises the flee timer to at least the configured duration and stops any dive. An existing
     * target is kept, so repeated calls only lengthen the flee.
     */
    public void startFlee(Vec3 awayDir, Vec3 warderCenter) {
        int duration = NorteVoConfig.WARD_FLEE_DURATION_TICKS.get();
        this.fleeTicks = Math.max(this.fleeTicks, duration);
        this.setDiving(false);

        if (this.fleeTarget != null) return;

        // A near-zero vector cannot be normalized, so a fixed, mostly horizontal direction is used
        // instead.
        Vec3 dir = awayDir.lengthSqr() < 1e-4 ? new Vec3(1, 0.2, 0) : awayDir.normalize();
        double wardRange = NorteVoConfig.WARD_RANGE.get();
        // The target lies 16 to 24 blocks beyond the ward range; for example, a range of 32 puts
        // it 48 to 56 blocks from the ward centre along dir, horizontally.
        double dist = wardRange + 16.0 + this.getRandom().nextDouble() * 8.0;
        double tx = warderCenter.x + dir.x * dist;
        double tz = warderCenter.z + dir.z * dist;
        // Height is whichever is higher, 4 above the mob or 6 above the ward centre; the y part of
        // dir is not used.
        double ty = Math.max(this.getY() + 4.0, warderCenter.y + 6.0);
        this.fleeTarget = new Vec3(tx, ty, tz);
    }

    public void clearFlee() {
        this.fleeTicks = 0;
        this.fleeTarget = null;
    }

    public Vec3 getFleeTarget() { return fleeTarget; }
    public int getFleeTicks() { return fleeTicks; }

    /**
     * Runs once per aiStep, and the target is dropped when the count reaches zero, so an ended
     * flee leaves no stale point behind.
     */
    public void tickFlee() {
        if (fleeTicks > 0) {
            fleeTicks--;
            if (fleeTicks <= 0) fleeTarget = null;
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Using the handle item on a living mob turns the mob into a hammer item and removes it.
        if (stack.is(ModItems.HAMMERHEAD_HANDLE.get()) && this.isAlive()) {
            // The client only reports success; the item swap and the removal happen on the server.
            if (level().isClientSide) return InteractionResult.SUCCESS;

            ItemStack result = new ItemStack(ModItems.HAMMERHEAD_HAMMER.get());

            // Creative-mode players keep their handle.
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            // If the stack is now empty, the hammer takes its place in the same hand; otherwise it
            // goes into the inventory, or is dropped at the player if the inventory is full.
            if (stack.isEmpty()) {
                player.setItemInHand(hand, result);
            } else if (!player.getInventory().add(result)) {
                player.drop(result, false);
            }

            level().playSound(null, this.blockPosition(),
                    SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.PLAYERS,
                    1.0F, 0.8F);

            // discard removes the mob without a death, so no death loot or experience drops.
            this.discard();
            return InteractionResult.CONSUME;
        }

        return super.mobInteract(player, hand);
    }

    @Override
    protected void registerGoals() {
        // A lower number wins when goals compete for the same controls, so fleeing the ward
        // outranks the airship attack goal, melee and wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new FleeWardGoal(this));
        // Config values are read once, here at goal registration, so a config change does not
        // reach mobs that already exist.
        this.goalSelector.addGoal(2, new AeronauticsTargetGoal(
                this,
                NorteVoConfig.ATTACK_RANGE.get(),
                NorteVoConfig.DIVE_SPEED_MULTIPLIER.get(),
                NorteVoConfig.MIN_AIRSHIP_ALTITUDE.get()
        ));
        this.goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.15D, true));
        this.goalSelector.addGoal(4, new SkyWanderGoal(this, 1.0D));

        // Only phantoms are chosen as targets; the search has a one-in-ten random interval and
        // needs line of sight.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Phantom.class, 10, true, false, null));
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        return nav;
    }

    public boolean isFlapping() { return !this.isDiving(); }

    @Override
    public boolean removeWhenFarAway(double dist) { return !this.isPersistenceRequired(); }

    public static boolean checkNorteVoSpawnRules(EntityType<NorteVoEntity> type, LevelAccessor level,
                                                   MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Spawners, spawn eggs, summons and commands skip every other check.
        if (spawnType == MobSpawnType.SPAWNER || spawnType == MobSpawnType.SPAWN_EGG
                || spawnType == MobSpawnType.MOB_SUMMONED || spawnType == MobSpawnType.COMMAND) {
            return true;
        }

        // Every other spawn type needs sky visibility at the spawn position.
        if (!level.canSeeSky(pos)) return false;

        // Natural spawns are capped by the number of living hunters nearby
        if (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION) {
            int cap = 4;
            // If reading the config throws, the cap stays at 4.
            try { cap = NorteVoConfig.HAMMERHEAD_MAX_NEARBY.get(); } catch (Exception ignored) {}
            if (level instanceof ServerLevel serverLevel) {
                // Counts living mobs of this class in a box reaching 128 blocks each way; with a
                // cap of 4, a spawn is refused while four are alive nearby. The cap is only
                // checked when the level is a ServerLevel.
                List<NorteVoEntity> nearby = serverLevel.getEntitiesOfClass(
                        NorteVoEntity.class,
                        new AABB(pos).inflate(128),
                        e -> e.isAlive()
                );
                if (nearby.size() >= cap) return false;
            }
        }

        // The block below must have a collision shape, so a spawn cannot start in mid-air.
        if (level.getBlockState(pos.below()).getCollisionShape(level, pos.below()).isEmpty()) return false;

        if (level instanceof Level lvl && lvl.getDifficulty() == Difficulty.PEACEFUL) return false;

        boolean anyLight = true;
        // If reading the config throws, any-light spawning stays on.
        try { anyLight = NorteVoConfig.HAMMERHEAD_SPAWN_ANY_LIGHT.get(); } catch (Exception ignored) {}

        if (anyLight) {
            // With any-light spawning, the only remaining requirement is that the spawn block
            // itself is passable.
            return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
        }

        // Otherwise the standard monster checks, light level among them, decide; a level that is
        // not a ServerLevelAccessor refuses the spawn.
        if (level instanceof ServerLevelAccessor sla) {
            return Monster.checkMonsterSpawnRules(type, sla, spawnType, pos, random);
        }
        return false;
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
                                        MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData);
        this.setNoGravity(true);
        return data;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);

        // One chance in four of a membrane.
        if (this.getRandom().nextInt(4) == 0) {
            this.spawnAtLocation(new ItemStack(ModItems.HAMMERHEAD_MEMBRANE.get(), 1));
        }

        // nextInt(3) yields 0 to 2 meat, and a roll of zero spawns no stack at all.
        int meatCount = this.getRandom().nextInt(3);
        if (meatCount > 0) {
            this.spawnAtLocation(new ItemStack(ModItems.HAMMERHEAD_MEAT.get(), meatCount));
        }
    }

    @Override protected SoundEvent getAmbientSound() { return SoundEvents.PHANTOM_AMBIENT; }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.PHANTOM_HURT; }
    @Override protected SoundEvent getDeathSound() { return SoundEvents.PHANTOM_DEATH; }

    @Override protected float getSoundVolume() { return 0.9F; }

    /**
     * Pitch ranges from 1.2 to 1.32 for babies and from 0.72 to 0.84 otherwise.
     */
    public float getVoicePitch() {
        return (this.isBaby() ? 1.2F : 0.72F) + this.random.nextFloat() * 0.12F;
    }

    public void playAmbientSound() {
        SoundEvent sound = this.getAmbientSound();
        if (sound != null) {
            this.playSound(sound, 0.7F, this.getVoicePitch());
        }
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // The flee countdown and the unstick check run after the base AI step, on every tick.
        tickFlee();
        tickUnstick();

        // Every 20 ticks a non-diving mob has a one-in-three chance to flap, which averages one
        // flap sound per 60 ticks.
        if (!this.isDiving() && this.isFlapping() && this.tickCount % 20 == 0) {
            if (this.getRandom().nextInt(3) == 0) {
                this.playSound(SoundEvents.PHANTOM_FLAP, 0.55F, 0.65F + this.getRandom().nextFloat() * 0.15F);
            }
        }

        Vec3 vel = this.getDeltaMovement();
        double horizontal = Math.sqrt(vel.x * vel.x + vel.z * vel.z);
        // Skipped when the mob is nearly still, because the angle of a near-zero vector is
        // meaningless.
        if (horizontal > 1.0E-4 || Math.abs(vel.y) > 1.0E-4) {
            // Pitch is the negated climb angle in degrees. For example, velocity (0.3, 0.3, 0)
            // gives atan2 of 45 degrees, so the target pitch is -45, nose up.
            float targetPitch = (float) (-(Mth.atan2(vel.y, horizontal) * (180F / Math.PI)));
            float diff = Mth.wrapDegrees(targetPitch - this.getXRot());
            float maxStep = 6.0F;
            // Pitch changes by at most 6 degrees per tick, so a 45-degree swing takes 8 ticks.
            this.setXRot(this.getXRot() + Mth.clamp(diff, -maxStep, maxStep));
        }
    }

    // After colliding for several ticks, push backwards and upwards and drop the current move target
    private void tickUnstick() {
        // Collisions during a dive never trigger the push, and the counter starts over.
        if (this.isDiving()) {
            stuckTicks = 0;
            return;
        }
        if (this.horizontalCollision || this.verticalCollision) {
            stuckTicks++;
            // Because each free tick subtracts 2, brief scrapes fade before the count reaches 8.
            if (stuckTicks < 8) return;

            // Dropping the flee target makes the next startFlee compute a new target from the
            // mob's new position.
            this.fleeTarget = null;
            Vec3 look = this.getLookAngle();
            // The horizontal push goes against the look direction, with up to half a block of
            // random jitter on each axis.
            double ox = -look.x + (this.getRandom().nextDouble() - 0.5);
            double oz = -look.z + (this.getRandom().nextDouble() - 0.5);
            // The upward part is 0.55 to 0.9 before scaling, and the whole push is then normalized
            // to a length of 0.45.
            Vec3 push = new Vec3(ox, 0.55 + this.getRandom().nextDouble() * 0.35, oz);
            if (push.lengthSqr() > 1.0E-6) {
                push = push.normalize().scale(0.45);
            }
            this.setDeltaMovement(push);

            // Stopping the move control keeps it from steering straight back into the obstacle on
            // the next tick.
            if (this.moveControl instanceof SkyMoveControl m) {
                m.clearWanted();
            }

            stuckTicks = 0;
            return;
        }
        stuckTicks = Math.max(0, stuckTicks - 2);
    }

    /**
     * Each tick it adds acceleration toward the wanted point to the current velocity and never
     * sets the position directly. It falls back to WAIT on arrival or, outside a dive, on any
     * collision, and then does nothing until a new move is requested.
     */
    private static class SkyMoveControl extends MoveControl {
        SkyMoveControl(Mob mob) { super(mob); }

        void clearWanted() {
            this.operation = Operation.WAIT;
        }

        @Override
        public void tick() {
            if (this.operation != Operation.MOVE_TO) return;

            boolean diving = (this.mob instanceof NorteVoEntity hh && hh.isDiving());

            // A collision outside a dive cancels the move, and a goal must request a new one.
            if (!diving && (this.mob.horizontalCollision || this.mob.verticalCollision)) {
                this.operation = Operation.WAIT;
                return;
            }

            double dx = this.wantedX - this.mob.getX();
            double dy = this.wantedY - this.mob.getY();
            double dz = this.wantedZ - this.mob.getZ();
            double distSq = dx * dx + dy * dy + dz * dz;
            // The arrival radius is 1.5 blocks.
            if (distSq < 1.5 * 1.5) {
                this.operation = Operation.WAIT;
                return;
            }

            double dist = Math.sqrt(distSq);
            // With a speed modifier of 1.0 and the flying speed of 0.6 set in createAttributes,
            // acceleration is 0.6.
            double acceleration = this.speedModifier * this.mob.getAttributeValue(Attributes.FLYING_SPEED);

            Vec3 dir = new Vec3(dx / dist, dy / dist, dz / dist);

            if (!diving) {
                // Steer upwards when a solid block lies just ahead
                BlockPos probe = BlockPos.containing(
                        this.mob.getX() + dir.x * 1.5,
                        this.mob.getY() + dir.y * 1.5,
                        this.mob.getZ() + dir.z * 1.5);
                BlockState state = this.mob.level().getBlockState(probe);
                // If the block 1.5 blocks ahead is solid, the horizontal part is cut to 40% and
                // the upward part raised to at least 0.65; for example, (1,0,0) becomes
                // (0.4,0.65,0), which normalizes to about (0.52,0.85,0).
                if (!state.getCollisionShape(this.mob.level(), probe).isEmpty()) {
                    Vec3 safe = new Vec3(
                            dir.x * 0.4,
                            Math.max(0.65, dir.y + 0.5),
                            dir.z * 0.4);
                    dir = safe.lengthSqr() > 1e-6 ? safe.normalize() : safe;
                }
            }

            Vec3 v = this.mob.getDeltaMovement();
            double lerp = diving ? 0.22 : 0.15;
            double drag = diving ? 0.94 : 0.90;
            // With acceleration 0.6 and no dive, each tick adds 0.09 along dir and then multiplies
            // by 0.9, so speed settles near 0.81; while diving, the same acceleration settles near
            // 2.07.
            v = v.add(dir.scale(acceleration * lerp)).scale(drag);
            this.mob.setDeltaMovement(v);

            if (dx != 0 || dz != 0) {
                // Subtracting 90 puts yaw 0 facing +z, as the game expects; turns are capped at 20
                // degrees per tick, or 30 while diving.
                float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
                this.mob.setYRot(this.rotlerp(this.mob.getYRot(), yaw, diving ? 30F : 20F));
            }
        }
    }
}
