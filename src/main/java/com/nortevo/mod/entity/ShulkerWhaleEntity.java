/*
 * Defines a flying, armoured monster that reflects projectiles while its shell is closed, and that
 * answers a player's hit by opening the shell and charging a sonic blast along its aim. Shell
 * state and charge countdown are synced entity data, so the client-side easing in tickOpenAnim
 * follows the values the server drives in aiStep. Each aiStep counts down the cooldown and the
 * charge, turns toward the living target or else the airship target, and fires on the last charge
 * tick. Flee state is held through startFlee, tickFlee and clearFlee. checkSpawnRules limits
 * natural spawns by difficulty, End progress, distance and crowding.
 */
package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ai.FleeEndForkGoal;
import com.nortevo.mod.entity.ai.ShulkerWhaleAirshipGoal;
import com.nortevo.mod.util.BlockBreakHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ShulkerWhaleEntity extends Monster {

    /**
     * Synced flag; hurt reads it to decide whether projectiles are reflected, and the hurt sound
     * also depends on it.
     */
    private static final EntityDataAccessor<Boolean> SHELL_OPEN = SynchedEntityData.defineId(
            ShulkerWhaleEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Ticks left in the current charge; zero means not charging. aiStep lowers it by one per tick
     * and fires when it reads 1.
     */
    private static final EntityDataAccessor<Integer> CHARGE_TICKS = SynchedEntityData.defineId(
            ShulkerWhaleEntity.class, EntityDataSerializers.INT);
    /**
     * Synced flag set when an End barnacle settles on the whale; EncrustedWhaleLayer draws polyps
     * on its shell while it is true. It is saved with the whale.
     */
    private static final EntityDataAccessor<Boolean> ENCRUSTED = SynchedEntityData.defineId(
            ShulkerWhaleEntity.class, EntityDataSerializers.BOOLEAN);

    public static final int OPEN_TICKS = 12;
    public static final int CHARGE_DURATION = 40;
    /**
     * beginCharge sets attackCooldown to this plus CHARGE_DURATION, which is 120 ticks, so a new
     * charge is possible 80 ticks after a blast.
     */
    public static final int COOLDOWN_AFTER = 80;

    /**
     * Ticks until a player hit may start another charge; aiStep also uses it to decide when an
     * open shell with no active charge closes.
     */
    private int attackCooldown = 0;
    /**
     * Remaining flee ticks; positive means isFleeing is true.
     */
    private int fleeTicks = 0;
    /**
     * Point to flee toward. startFlee computes it only when it is null, so repeated calls extend
     * the time but keep the same point until tickFlee or clearFlee resets it.
     */
    private Vec3 fleeTarget = null;
    /**
     * Current and previous-tick animation values that getOpenAmount and getMouthOpenAmount
     * interpolate between.
     */
    public float openAnim = 0f;
    public float openAnimO = 0f;
    public float mouthAnim = 0f;
    public float mouthAnimO = 0f;
    /**
     * Opaque airship handle that is only passed to SableCompat; when set, aiming and the blast use
     * its world position, and the idle drift damping is skipped.
     */
    private Object airshipTarget;
    private int airshipRetargetCooldown;

    public ShulkerWhaleEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Flying move control with a turn limit of 20 and hovering, together with no gravity, lets
        // it stay aloft without a path.
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.setNoGravity(true);
        this.xpReward = 50;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 120.0D)
                .add(Attributes.ARMOR, 8.0D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.12D)
                .add(Attributes.FLYING_SPEED, 0.18D)
                .add(Attributes.FOLLOW_RANGE, 64.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.85D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(SHELL_OPEN, false);
        builder.define(CHARGE_TICKS, 0);
        builder.define(ENCRUSTED, false);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Encrusted", isEncrusted());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setEncrusted(tag.getBoolean("Encrusted"));
    }

    public boolean isShellOpen() {
        return this.entityData.get(SHELL_OPEN);
    }

    public void setShellOpen(boolean open) {
        this.entityData.set(SHELL_OPEN, open);
    }

    public boolean isEncrusted() {
        return this.entityData.get(ENCRUSTED);
    }

    public void setEncrusted(boolean encrusted) {
        this.entityData.set(ENCRUSTED, encrusted);
    }

    public int getChargeTicks() {
        return this.entityData.get(CHARGE_TICKS);
    }

    public void setChargeTicks(int t) {
        this.entityData.set(CHARGE_TICKS, t);
    }

    public boolean isCharging() {
        return getChargeTicks() > 0;
    }

    @Override
    protected void registerGoals() {
        // Lower numbers take precedence: the flee goal at 1 can preempt the airship goal and
        // wandering, which share priority 2.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new FleeEndForkGoal(this));
        this.goalSelector.addGoal(2, new ShulkerWhaleAirshipGoal(this));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomFlyingGoal(this, 0.8D));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // The only target goal, so the whale attacks only what hurt it; setAlertOthers passes that
        // target on to nearby whales.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this).setAlertOthers());
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        FlyingPathNavigation nav = new FlyingPathNavigation(this, level);
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        return nav;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // While the shell is closed, projectile damage never applies. The projectile is reflected
        // and false is returned, so no damage, knockback or charge follows.
        if (!isShellOpen() && source.is(DamageTypeTags.IS_PROJECTILE)) {
            Entity direct = source.getDirectEntity();
            if (direct instanceof Projectile proj) {
                // Only the server changes the projectile; the client still returns false, so both
                // sides agree the hit failed.
                if (!level().isClientSide) {
                    Vec3 v = proj.getDeltaMovement();
                    // Reverses the velocity at 85 percent strength and adds a small lift; for
                    // example, an arrow moving at (1,0,0) leaves at (-0.85,0.08,0).
                    proj.setDeltaMovement(v.scale(-0.85D).add(0, 0.08D, 0));
                    // Marks the velocity change so it is sent to clients.
                    proj.hasImpulse = true;
                    level().playSound(null, this.blockPosition(),
                            SoundEvents.SHIELD_BLOCK, SoundSource.HOSTILE, 1.0F,
                            0.7F + this.random.nextFloat() * 0.2F);
                }
            }
            return false;
        }
        boolean hit = super.hurt(source, amount);
        // A charge starts only after a successful player hit that is not a projectile while the
        // shell is closed, with the cooldown expired, because closed-shell projectile hits have
        // already returned.
        if (hit && source.getEntity() instanceof Player && !isShellOpen() && this.attackCooldown <= 0) {
            beginCharge();
        }
        return hit;
    }

    public boolean isFleeing() {
        return fleeTicks > 0;
    }

    /**
     * Uses the larger of the remaining time and the configured duration, so a repeated call
     * refreshes the flee time and never shortens it. It also cancels any charge and closes the
     * shell.
     */
    public void startFlee(Vec3 awayDir, Vec3 threatCenter) {
        int base = 100;
        try {
            base = com.nortevo.mod.config.NorteVoConfig.END_FORK_FLEE_DURATION_TICKS.get();
        } catch (Exception ignored) {}
        this.fleeTicks = Math.max(this.fleeTicks, base);
        setChargeTicks(0);
        setShellOpen(false);
        this.getNavigation().stop();

        if (fleeTarget == null) {
            // A near-zero direction falls back to +x with a slight upward tilt, so normalize never
            // divides by zero.
            Vec3 dir = awayDir.lengthSqr() < 1.0e-4D ? new Vec3(1, 0.2D, 0) : awayDir.normalize();
            double forkRange = 48.0D;
            try {
                forkRange = com.nortevo.mod.config.NorteVoConfig.END_FORK_RANGE.get();
            } catch (Exception ignored) {}
            // Distance along dir from the threat centre is range plus 16 plus up to 8 at random;
            // with range 48 that is 64 to 72 blocks.
            double dist = forkRange + 16.0D + getRandom().nextDouble() * 8.0D;
            double tx = threatCenter.x + dir.x * dist;
            double tz = threatCenter.z + dir.z * dist;
            // The target is at least 4 blocks above the whale and 6 above the threat, so fleeing
            // never leads downward.
            double ty = Math.max(this.getY() + 4.0D, threatCenter.y + 6.0D);
            fleeTarget = new Vec3(tx, ty, tz);
        }
    }

    public void clearFlee() {
        this.fleeTicks = 0;
        this.fleeTarget = null;
    }

    public Vec3 getFleeTarget() {
        return fleeTarget;
    }

    /**
     * Meant to be called once per tick. When the timer reaches zero the target is dropped, so the
     * next startFlee picks a new point.
     */
    public void tickFlee() {
        if (this.fleeTicks > 0) {
            this.fleeTicks--;
            if (this.fleeTicks <= 0) {
                this.fleeTarget = null;
            }
        }
    }

    /**
     * Opens the shell and starts the countdown; aiStep handles the particles, the blast and
     * closing the shell afterwards.
     */
    public void beginCharge() {
        setShellOpen(true);
        setChargeTicks(CHARGE_DURATION);
        this.attackCooldown = COOLDOWN_AFTER + CHARGE_DURATION;
        level().playSound(null, this.blockPosition(),
                SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 1.2F, 0.85F);
        level().playSound(null, this.blockPosition(),
                SoundEvents.WARDEN_ATTACK_IMPACT, SoundSource.HOSTILE, 1.0F, 0.8F);
    }

    @Override
    public void aiStep() {
        // Runs on both sides: animation and facing update everywhere, while the particles, the
        // blast and the drift damping happen only on the server.
        super.aiStep();
        tickFlee();

        tickOpenAnim();
        faceCurrentTarget();

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        int charge = getChargeTicks();
        if (charge > 0) {
            setChargeTicks(charge - 1);
            // A particle puff every 4th tick of the charge; with 40 ticks that makes 10 puffs, at
            // charges 40, 36 and so on down to 4.
            if (!level().isClientSide && (charge % 4) == 0) {
                Vec3 look = this.getLookAngle();
                ((ServerLevel) level()).sendParticles(ParticleTypes.SONIC_BOOM,
                        this.getX() + look.x * 1.2D,
                        this.getY() + this.getBbHeight() * 0.55D + look.y * 1.2D,
                        this.getZ() + look.z * 1.2D,
                        1, 0, 0, 0, 0);
            }
            // A charge value of 1 is the last tick before the counter reaches 0, so the blast
            // fires exactly once per charge.
            if (charge == 1 && !level().isClientSide) {
                fireSonicBoom();
            }
            if (charge == 1) {
                setShellOpen(false);
            }
        } else if (isShellOpen() && this.attackCooldown < 70) {
            setShellOpen(false);
        }

        // With no target of either kind, the server slows horizontal drift by 5 percent and
        // vertical motion by 10 percent per tick, and adds a sine bob with a period of about 126
        // ticks.
        if (!level().isClientSide && getTarget() == null && airshipTarget == null) {
            Vec3 m = this.getDeltaMovement();
            this.setDeltaMovement(m.x * 0.95D, m.y * 0.9D + Math.sin(this.tickCount * 0.05D) * 0.01D, m.z * 0.95D);
        }
    }

    /**
     * Turns view, body and head toward the living target's eyes, or else toward the airship
     * position; with neither, or a null position, rotation is left to the goals.
     */
    private void faceCurrentTarget() {
        LivingEntity tgt = this.getTarget();
        Vec3 aim;
        if (tgt != null && tgt.isAlive()) {
            aim = tgt.getEyePosition();
        } else if (airshipTarget != null) {
            aim = com.nortevo.mod.compat.sable.SableCompat.getWorldPosition(airshipTarget);
        } else {
            return;
        }
        if (aim == null) {
            return;
        }
        // While charging or open, the turn rate rises from 8 to 15 degrees per tick and navigation
        // is stopped, so the whale holds still while it aims.
        boolean hard = isCharging() || isShellOpen();
        double dx = aim.x - this.getX();
        double dy = aim.y - this.getEyeY();
        double dz = aim.z - this.getZ();
        // Yaw follows the atan2(-dx, dz) convention: a target due +x gives -90 degrees. Pitch is
        // negative when the target is above the eyes.
        float yawTarget = (float)(Math.toDegrees(Math.atan2(-dx, dz)));
        float pitchTarget = (float)(Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        float cap = hard ? 15F : 8F;
        float newYaw = rotlerp(this.getYRot(), yawTarget, cap);
        float newPitch = rotlerp(this.getXRot(), pitchTarget, cap);
        this.setYRot(newYaw);
        this.setXRot(newPitch);
        this.yBodyRot = this.getYRot();
        this.yHeadRot = this.getYRot();
        if (hard) {
            this.getNavigation().stop();
        }
    }

    /**
     * Steps by the shortest signed angle, clamped to plus or minus cap. For example, current 170
     * and target -170 wrap to a difference of 20, clamped to 15, which returns 185 unwrapped.
     */
    private static float rotlerp(float current, float target, float cap) {
        float diff = Mth.wrapDegrees(target - current);
        if (diff > cap) diff = cap;
        if (diff < -cap) diff = -cap;
        return current + diff;
    }

    /**
     * Eases both animation values toward targets derived from the synced charge and shell state,
     * after saving the previous values for interpolation.
     */
    private void tickOpenAnim() {
        this.openAnimO = this.openAnim;
        this.mouthAnimO = this.mouthAnim;
        int charge = getChargeTicks();
        float openTarget;
        float mouthTarget;
        if (charge > 0) {
            float p;
            // Progress goes from 0 when the charge starts to 0.975 at charge 1; for example,
            // charge 30 gives 0.25. The clamps guard against values above CHARGE_DURATION.
            p = 1f - (charge / (float) CHARGE_DURATION);
            if (p < 0f) p = 0f;
            if (p > 1f) p = 1f;
            openTarget = p;
            mouthTarget = p;
        } else if (isShellOpen()) {
            openTarget = 1f;
            mouthTarget = 0f;
        } else {
            // While fully closed, the shell opens slightly for 18 of every 100 ticks.
            boolean leaking = (this.tickCount % 100) < 18;
            openTarget = leaking ? 0.05f : 0.0f;
            mouthTarget = 0.0f;
        }
        // Each tick closes 18 percent of the remaining gap (22 percent for the mouth), then snaps
        // to the target once within 0.002, so the values settle exactly.
        this.openAnim    += (openTarget  - this.openAnim)  * 0.18f;
        if (Math.abs(openTarget  - this.openAnim)  < 0.002f) this.openAnim = openTarget;
        this.mouthAnim   += (mouthTarget - this.mouthAnim) * 0.22f;
        if (Math.abs(mouthTarget - this.mouthAnim) < 0.002f) this.mouthAnim = mouthTarget;
    }

    /**
     * Linear blend between the previous and current tick values for rendering between ticks.
     */
    public float getOpenAmount(float partialTicks) {
        return openAnimO + (openAnim - openAnimO) * partialTicks;
    }

    public float getMouthOpenAmount(float partialTicks) {
        return mouthAnimO + (mouthAnim - mouthAnimO) * partialTicks;
    }

    /**
     * Fires a line attack from the eyes. Living entities whose eyes lie within 2.5 blocks of the
     * line, up to range, take damage and knockback. An airship target is passed to
     * tryChipHullForced, and the first collider block on the line may be broken.
     */
    private void fireSonicBoom() {
        Level level = level();
        if (!(level instanceof ServerLevel serverLevel)) return;

        Vec3 from = this.getEyePosition();
        Vec3 dir = this.getLookAngle().normalize();
        double range = NorteVoConfig.SHULKER_WHALE_BOOM_RANGE.get();

        LivingEntity target = getTarget();
        if (target != null) {
            // Aims straight at the target's eyes regardless of the current facing, so the
            // turn-rate limit cannot make the blast miss.
            dir = target.getEyePosition().subtract(from).normalize();
        } else if (airshipTarget != null) {
            Vec3 tp = com.nortevo.mod.compat.sable.SableCompat.getWorldPosition(airshipTarget);
            if (tp != null) dir = tp.subtract(from).normalize();
        }

        serverLevel.playSound(null, this.blockPosition(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 2.0F, 0.9F);

        // One particle per block along the line; the cast truncates the range, so 20.7 gives 20
        // particles.
        for (int i = 1; i <= (int) range; i++) {
            Vec3 p = from.add(dir.scale(i));
            serverLevel.sendParticles(ParticleTypes.SONIC_BOOM,
                    p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }

        float dmg = NorteVoConfig.SHULKER_WHALE_BOOM_DAMAGE.get().floatValue();
        // A coarse box sweeps the whale's bounds along the beam and pads them by 1.5; the exact
        // test per entity follows.
        AABB box = this.getBoundingBox().expandTowards(dir.scale(range)).inflate(1.5D);
        List<LivingEntity> hit = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != this && e.isAlive());
        for (LivingEntity e : hit) {
            Vec3 rel = e.getEyePosition().subtract(from);
            // Projects the eye position onto the beam; anything behind the firing point or beyond
            // range is skipped.
            double along = rel.dot(dir);
            if (along < 0 || along > range) continue;
            Vec3 closestPoint = from.add(dir.scale(along));
            // Compares squared values to avoid a square root; 6.25 corresponds to a 2.5-block
            // radius.
            if (closestPoint.distanceToSqr(e.getEyePosition()) > 2.5D * 2.5D) continue;
            e.hurt(serverLevel.damageSources().sonicBoom(this), dmg);
            // Knockback pushes the victim horizontally away from the firing point.
            e.knockback(1.2D, from.x - e.getX(), from.z - e.getZ());
        }

        if (airshipTarget != null) {
            Vec3 airshipPos = com.nortevo.mod.compat.sable.SableCompat.getWorldPosition(airshipTarget);
            if (airshipPos != null) {
                com.nortevo.mod.compat.sable.SableCompat.tryChipHullForced(airshipTarget, airshipPos, this);
            }
        }

        // Only the first collider block along the full range is considered; fluids are ignored.
        // destroyBlock with true drops the block's items.
        BlockHitResult bhr = level.clip(new ClipContext(from, from.add(dir.scale(range)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (bhr.getType() == HitResult.Type.BLOCK) {
            BlockPos hitPos = bhr.getBlockPos();
            BlockState bs = level.getBlockState(hitPos);
            if (BlockBreakHelper.rollBreak(level, hitPos, bs, this)) {
                level.destroyBlock(hitPos, true, this);
            }
        }
    }

    public void setAirshipTarget(Object t) {
        this.airshipTarget = t;
    }

    public Object getAirshipTarget() {
        return airshipTarget;
    }

    public int getAttackCooldown() {
        return this.attackCooldown;
    }

    /**
     * Never takes fall damage, which fits a mob with no gravity.
     */
    @Override public boolean causeFallDamage(float distance, float damageMultiplier, DamageSource source) { return false; }
    @Override protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) { }

    @Override
    public void travel(Vec3 travelVector) {
        // Moves only where this instance controls the entity. Drag is 0.8 in water, 0.5 in lava
        // and 0.91 in air, and only air uses the full speed value.
        if (this.isControlledByLocalInstance()) {
            if (this.isInWater()) {
                this.moveRelative(0.02F, travelVector);
                this.move(MoverType.SELF, this.getDeltaMovement());
                this.setDeltaMovement(this.getDeltaMovement().scale(0.8D));
            } else if (this.isInLava()) {
                this.moveRelative(0.02F, travelVector);
                this.move(MoverType.SELF, this.getDeltaMovement());
                this.setDeltaMovement(this.getDeltaMovement().scale(0.5D));
            } else {
                this.moveRelative(this.getSpeed(), travelVector);
                this.move(MoverType.SELF, this.getDeltaMovement());
                this.setDeltaMovement(this.getDeltaMovement().scale(0.91D));
            }
        }
        // Limb animation updates even when movement is not simulated here.
        this.calculateEntityAnimation(false);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.WARDEN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        // A metallic sound while the shell is closed, and the warden sound when it is open.
        return isShellOpen() ? SoundEvents.WARDEN_HURT : SoundEvents.IRON_GOLEM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.WARDEN_DEATH;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        // Drops 0 to 2 shulker shells, and has an 8 percent chance of a resonator.
        int shells = this.random.nextInt(3);
        for (int i = 0; i < shells; i++) {
            this.spawnAtLocation(new ItemStack(net.minecraft.world.item.Items.SHULKER_SHELL));
        }
        if (this.random.nextFloat() < 0.08F) {
            this.spawnAtLocation(new ItemStack(com.nortevo.mod.registry.ModItems.HANDHELD_END_RESONATOR.get()));
        }
    }

    /**
     * Spawner, spawn egg, command and summoned spawns always pass. Other spawns need a
     * non-peaceful difficulty; in the End, a dragon that has been killed and a position at least
     * 1000 blocks from the origin; no living whale nearby; and a spawn block with no collision.
     */
    public static boolean checkSpawnRules(EntityType<ShulkerWhaleEntity> type,
                                          LevelAccessor level,
                                          net.minecraft.world.entity.MobSpawnType reason,
                                          BlockPos pos,
                                          RandomSource rand) {
        if (reason == net.minecraft.world.entity.MobSpawnType.SPAWNER
                || reason == net.minecraft.world.entity.MobSpawnType.SPAWN_EGG
                || reason == net.minecraft.world.entity.MobSpawnType.COMMAND
                || reason == net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED) {
            return true;
        }
        if (level instanceof net.minecraft.world.level.Level lvl) {
            if (lvl.getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL) return false;
        }
        if (level instanceof ServerLevel sl) {
            if (sl.dimension() == net.minecraft.world.level.Level.END) {
                EndDragonFight fight = sl.getDragonFight();
                if (fight == null || !fight.hasPreviouslyKilledDragon()) return false;
                double dx = pos.getX(), dz = pos.getZ();
                // Compared as squares; for example, (800, 700) gives 1.13 million, which is above
                // 1 million, so the spawn is allowed.
                if (dx * dx + dz * dz < 1000.0 * 1000.0) return false;
            }
            int nearby = sl.getEntitiesOfClass(ShulkerWhaleEntity.class,
                    new AABB(pos).inflate(160.0),
                    LivingEntity::isAlive).size();
            // A single living whale within 160 blocks in any direction blocks the spawn.
            if (nearby >= 1) return false;
        }
        // The block at the spawn position must have an empty collision shape.
        if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) return false;
        return true;
    }
}
