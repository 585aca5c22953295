package com.nortevo.mod.entity;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ai.SplasherSpitGoal;
import com.nortevo.mod.entity.projectile.LavaSpit;
import com.nortevo.mod.registry.ModEntityTypes;
import com.nortevo.mod.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

/**
 * The Splasher: a lava-dwelling mob that fills itself with lava and spits it.
 *
 * <p>Behaviour loop:
 * <ol>
 *   <li>Sit in lava and absorb it (inflation grows toward 100%).</li>
 *   <li>Once fully charged, launch a {@link LavaSpit}.</li>
 *   <li>Empty itself over ten ticks; absorbing resumes after a 2-second cooldown.</li>
 *   <li>Out of lava, drift toward nearby lava and slowly dry out.</li>
 * </ol>
 */
public class SplasherEntity extends Monster {

    // Number of lava-absorb ticks needed to reach 100% inflation.
    public static final int MAX_LAVA_CHARGE = 100;

    private static final EntityDataAccessor<Integer> LAVA_CHARGE =
            SynchedEntityData.defineId(SplasherEntity.class, EntityDataSerializers.INT);

    /** Ticks after a spit before absorbing can resume. */
    private int chargeCooldown;

    /** Spit animation. Counts down to 0 once triggered. */
    private int spitAnimationTicks;

    /** Ticks spent outside any lava source. Used to decide drying out. */
    private int outOfLavaTicks;

    /** When true the entity is currently emptying its tank. */
    private boolean deflating;

    // Fireproof-ward evasion: the Splasher moves away from the threat
    // toward a fixed destination while fleeTicks lasts.
    private int fleeTicks;
    private Vec3 fleeTarget;

    public SplasherEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.moveControl = new SplasherMoveControl(this);
        this.xpReward = 5;
        this.setNoGravity(false);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 24.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.35D)
                .add(Attributes.ATTACK_DAMAGE, 4.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LAVA_CHARGE, 0);
    }

    // --- Lava charge ---

    public int getLavaCharge() {
        return this.entityData.get(LAVA_CHARGE);
    }

    public void setLavaCharge(int charge) {
        this.entityData.set(LAVA_CHARGE, Mth.clamp(charge, 0, MAX_LAVA_CHARGE));
    }

    /** 0..1 fraction shown to renderer to drive the inflation. */
    public float getInflateAmount(float partialTick) {
        return (float) this.getLavaCharge() / MAX_LAVA_CHARGE;
    }

    public boolean isFullyCharged() {
        return this.getLavaCharge() >= MAX_LAVA_CHARGE;
    }

    public boolean hasChargeToSpit() {
        return this.isFullyCharged();
    }

    public int getSpitAnimationTicks() {
        return this.spitAnimationTicks;
    }

    /**
     * Makes the Splasher flee from a Fireproof Ward instead of attacking.
     * Records the flee destination once and drives it via the move control.
     *
     * @param awayDir     direction from the threat toward this
     * @param threatCenter center of the threat (used to place the
     *                    flee destination outside the ward)
     */
    public void startFlee(Vec3 awayDir, Vec3 threatCenter) {
        int duration = NorteVoConfig.SPLASHER_FLEE_DURATION_TICKS.get();
        this.fleeTicks = Math.max(this.fleeTicks, duration);
        if (this.fleeTarget != null) {
            return; // already committed to a flee for this engagement
        }
        Vec3 dir = awayDir.lengthSqr() < 1.0e-4
                ? new Vec3(1.0, 0.15, 0.0)
                : awayDir.normalize();
        double range = NorteVoConfig.FIREPROOF_WARD_RANGE.get();
        double dist = range + 8.0;
        this.fleeTarget = new Vec3(threatCenter.x + dir.x * dist,
                this.getY(), threatCenter.z + dir.z * dist);
        this.setDeltaMovement(dir.x * 0.55, 0.25, dir.z * 0.55);
    }

    /**
     * An Empty Splasher Burner used on a living Splasher captures it: one empty burner becomes one
     * splasher burner item (given as the handle gives its hammer) and the Splasher is removed.
     */
    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(ModItems.EMPTY_SPLASHER_BURNER.get()) && this.isAlive()) {
            if (this.level().isClientSide) return InteractionResult.SUCCESS;

            ItemStack burner = new ItemStack(ModItems.SPLASHER_BURNER.get());
            if (!player.getAbilities().instabuild) stack.shrink(1);
            if (stack.isEmpty()) {
                player.setItemInHand(hand, burner);
            } else if (!player.getInventory().add(burner)) {
                player.drop(burner, false);
            }

            this.level().playSound(null, this.blockPosition(), SoundEvents.BUCKET_FILL_LAVA, SoundSource.PLAYERS, 1.0F, 1.0F);
            this.discard();
            return InteractionResult.CONSUME;
        }
        return super.mobInteract(player, hand);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new SplasherSpitGoal(this));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this,
                Strider.class, true));
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    public boolean canStandOnFluid(FluidState fluid) {
        return fluid.is(FluidTags.LAVA);
    }

    public boolean isInLavaFluid() {
        return this.isInLava() || this.level().getFluidState(this.blockPosition()).is(FluidTags.LAVA);
    }

    @Override
    public void aiStep() {
        super.aiStep();

        // Fireproof Ward evasion: steer toward the flee destination while it lasts.
        if (this.fleeTicks > 0) {
            this.fleeTicks--;
            if (this.fleeTarget != null) {
                this.getMoveControl().setWantedPosition(
                        this.fleeTarget.x, this.fleeTarget.y, this.fleeTarget.z, 1.2D);
                if (this.position().distanceToSqr(this.fleeTarget) < 4.0) {
                    this.fleeTarget = null;
                    this.fleeTicks = 0;
                }
            }
            if (this.fleeTicks <= 0) {
                this.fleeTarget = null;
            }
        }

        // Animation countdowns.
        if (this.spitAnimationTicks > 0) {
            this.spitAnimationTicks--;
        }

        if (!this.level().isClientSide) {
            if (this.chargeCooldown > 0) {
                this.chargeCooldown--;
            }

            if (this.deflating) {
                // Empty the tank in ten ticks.
                int next = this.getLavaCharge() - 10;
                if (next <= 0) {
                    this.setLavaCharge(0);
                    this.deflating = false;
                } else {
                    this.setLavaCharge(next);
                }
            } else if (this.isInLavaFluid()) {
                this.outOfLavaTicks = 0;
                if (this.chargeCooldown <= 0 && this.getLavaCharge() < MAX_LAVA_CHARGE) {
                    // 100 ticks (5 seconds) to fully refill.
                    this.setLavaCharge(this.getLavaCharge() + 1);
                    if (this.tickCount % 8 == 0) {
                        this.playSound(SoundEvents.BUCKET_FILL_LAVA, 0.3F, 1.4F);
                    }
                }
            } else {
                this.outOfLavaTicks++;
                // Steer toward nearby lava once a second.
                if (this.tickCount % 20 == 0) {
                    this.seekNearbyLava();
                }
                // Outside lava = dry out and take damage.
                if (this.outOfLavaTicks > 60 && this.tickCount % 20 == 0) {
                    this.hurt(this.damageSources().dryOut(), 2.0F);
                }
            }
        }

        // Float up in lava, fall outside it.
        if (this.isInLavaFluid()) {
            this.setNoGravity(true);
            Vec3 m = this.getDeltaMovement();
            this.setDeltaMovement(m.x * 0.9, Math.min(m.y + 0.02, 0.15), m.z * 0.9);
        } else {
            this.setNoGravity(false);
            Vec3 m = this.getDeltaMovement();
            this.setDeltaMovement(m.x * 0.9, m.y - 0.03, m.z * 0.9);
        }
    }

    /** Move toward the first lava block found within 6 blocks horizontally and 2 vertically. */
    private void seekNearbyLava() {
        BlockPos origin = this.blockPosition();
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -6; dx <= 6; dx++) {
                for (int dz = -6; dz <= 6; dz++) {
                    BlockPos p = origin.offset(dx, dy, dz);
                    if (this.level().getFluidState(p).is(FluidTags.LAVA)) {
                        this.getMoveControl().setWantedPosition(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5, 1.0);
                        return;
                    }
                }
            }
        }
    }

    /** Spits at the target's eye position. */
    public void spitAt(LivingEntity target) {
        spitToward(target.getEyePosition());
    }

    /** Spits at a fixed point. */
    public void spitAtPoint(Vec3 point) {
        spitToward(point);
    }

    private void spitToward(Vec3 point) {
        if (!this.isFullyCharged() || this.level().isClientSide) {
            return;
        }
        this.deflating = true;
        this.chargeCooldown = 40;
        this.spitAnimationTicks = 12;

        // Spawn just in front of the mouth and shoot.
        Vec3 from = this.getEyePosition().add(this.getLookAngle().scale(0.6));
        Vec3 to = point.subtract(from);

        LavaSpit spit = new LavaSpit(this.level(), this);
        spit.setPos(from.x, from.y, from.z);
        spit.shoot(to.x, to.y, to.z, 0.9F, 2.0F);
        this.level().addFreshEntity(spit);

        this.playSound(SoundEvents.LLAMA_SPIT, 0.9F, 0.6F + this.random.nextFloat() * 0.2F);
        this.playSound(SoundEvents.BUCKET_EMPTY_LAVA, 0.5F, 1.2F);
    }

    // --- Movement helpers ---

    @Override
    public void travel(Vec3 travelVector) {
        if (this.isEffectiveAi() && this.isInLavaFluid()) {
            // Slow swimming with drag while in lava.
            this.moveRelative(0.02F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.9));
        } else {
            super.travel(travelVector);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.GLOW_SQUID_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.GLOW_SQUID_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.GLOW_SQUID_DEATH;
    }

    @Override
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        // No fall damage.
    }

    @Override
    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) {
        return checkSplasherSpawnRules(ModEntityTypes.SPLASHER.get(), level, spawnType, this.blockPosition(), this.getRandom());
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader level) {
        return level.isUnobstructed(this);
    }

    public static boolean checkSplasherSpawnRules(
            EntityType<SplasherEntity> type,
            LevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        // Allow forced spawns (spawn eggs, /summon, spawners) without the
        // lava/air-above/height checks.
        if (spawnType == MobSpawnType.SPAWNER
                || spawnType == MobSpawnType.SPAWN_EGG
                || spawnType == MobSpawnType.BUCKET
                || spawnType == MobSpawnType.MOB_SUMMONED
                || spawnType == MobSpawnType.COMMAND) {
            return true;
        }
        int maxY = NorteVoConfig.SPLASHER_MAX_Y.get();
        if (pos.getY() > maxY) {
            return false;
        }
        boolean lavaHere = level.getFluidState(pos).is(FluidTags.LAVA);
        boolean lavaBelow = level.getFluidState(pos.below()).is(FluidTags.LAVA);
        if (!lavaHere && !lavaBelow) {
            return false;
        }
        BlockState above = level.getBlockState(pos.above());
        return above.getCollisionShape(level, pos.above()).isEmpty();
    }

    // --------------- Move control ---------------

    private static class SplasherMoveControl extends MoveControl {
        private final SplasherEntity splasher;

        SplasherMoveControl(SplasherEntity splasher) {
            super(splasher);
            this.splasher = splasher;
        }

        @Override
        public void tick() {
            if (this.operation != Operation.MOVE_TO) {
                return;
            }
            Vec3 wanted = new Vec3(
                    this.wantedX - this.splasher.getX(),
                    this.wantedY - this.splasher.getY(),
                    this.wantedZ - this.splasher.getZ());
            double len = wanted.length();
            if (len < 0.1) {
                this.operation = Operation.WAIT;
                return;
            }
            Vec3 dir = wanted.scale(1.0 / len);

            double speed = this.speedModifier * this.splasher.getAttributeValue(Attributes.MOVEMENT_SPEED);
            if (!this.splasher.isInLavaFluid()) {
                // Out of lava: push toward the target with a small vertical lift.
                double boost = speed * 0.12;
                Vec3 m = this.splasher.getDeltaMovement();
                double up = wanted.y > 0.2 ? 0.12 : (wanted.y < -0.2 ? -0.02 : 0.04);
                this.splasher.setDeltaMovement(m.x * 0.8 + dir.x * boost, m.y + up, m.z * 0.8 + dir.z * boost);
            } else {
                this.splasher.setDeltaMovement(this.splasher.getDeltaMovement().add(dir.scale(speed * 0.2)).scale(0.9));
            }

            if (wanted.x != 0.0 || wanted.z != 0.0) {
                float yaw = (float) (Mth.atan2(wanted.z, wanted.x) * (180.0 / Math.PI)) - 90.0F;
                this.splasher.setYRot(this.rotlerp(this.splasher.getYRot(), yaw, 15.0F));
            }
        }
    }
}
