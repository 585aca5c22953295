// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final EntityDimensions dimensions;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo;
    public boolean horizontalCollision, verticalCollision, hasImpulse, noPhysics;
    protected boolean onGround;
    public int tickCount, invulnerableTime;
    public float fallDistance;
    private int remainingFireTicks;
    private boolean noGravity;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(0, 0, 0);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return getY() + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }

    public void setOldPosAndRot() {
        xo = getX();
        yo = getY();
        zo = getZ();
        yRotO = yRot;
        xRotO = xRot;
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    protected double getDefaultGravity() { return 0.0; }
    public double getGravity() { return noGravity ? 0.0 : getDefaultGravity(); }
    protected void applyGravity() { setDeltaMovement(deltaMovement.add(0, -getGravity(), 0)); }

    public void moveRelative(float amount, Vec3 input) {
        double len = input.lengthSqr();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? input.normalize() : input).scale(amount);
        float s = Mth.sin(yRot * Mth.DEG_TO_RAD), c = Mth.cos(yRot * Mth.DEG_TO_RAD);
        setDeltaMovement(deltaMovement.add(v.x * c - v.z * s, v.y, v.z * c + v.x * s));
    }

    /** Moves by the offset, stopped by any block with a collision shape (taken as a full cube). */
    public void move(MoverType type, Vec3 motion) {
        if (noPhysics) {
            setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
            return;
        }
        AABB box = bb, sweep = box.expandTowards(motion);
        List<AABB> walls = new ArrayList<>();
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(sweep.minX, sweep.minY, sweep.minZ),
                BlockPos.containing(sweep.maxX, sweep.maxY, sweep.maxZ))) {
            if (!level.getBlockState(p).getCollisionShape(level, p).isEmpty()) walls.add(new AABB(p));
        }
        double dy = clip(walls, box, 1, motion.y);
        box = box.move(0, dy, 0);
        // Always clips x before z in this stub, unlike Minecraft, which clips z first when the z
        // move is larger than the x move.
        double dx = clip(walls, box, 0, motion.x);
        double dz = clip(walls, box.move(dx, 0, 0), 2, motion.z);
        horizontalCollision = dx != motion.x || dz != motion.z;
        verticalCollision = dy != motion.y;
        onGround = verticalCollision && motion.y < 0;
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        Vec3 v = deltaMovement;
        setDeltaMovement(dx != motion.x ? 0 : v.x, verticalCollision ? 0 : v.y, dz != motion.z ? 0 : v.z);
        BlockPos below = blockPosition.below();
        checkFallDamage(dy, onGround, level.getBlockState(below), below);
    }

    private static double lo(AABB b, int axis) { return axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ; }
    private static double hi(AABB b, int axis) { return axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ; }

    private static boolean overlaps(AABB a, AABB b, int axis) {
        return lo(a, axis) < hi(b, axis) - 1.0E-7 && hi(a, axis) > lo(b, axis) + 1.0E-7;
    }

    private static double clip(List<AABB> walls, AABB box, int axis, double d) {
        for (AABB w : walls) {
            if (!overlaps(w, box, (axis + 1) % 3) || !overlaps(w, box, (axis + 2) % 3)) continue;
            if (d > 0 && lo(w, axis) >= hi(box, axis) - 1.0E-7) d = Math.min(d, lo(w, axis) - hi(box, axis));
            else if (d < 0 && hi(w, axis) <= lo(box, axis) + 1.0E-7) d = Math.max(d, hi(w, axis) - lo(box, axis));
        }
        return d;
    }

    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Calls causeFallDamage directly, skipping the landing block's fallOn, so the block
            // cannot change the damage as it can in Minecraft.
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0;
        } else if (y < 0) {
            fallDistance -= (float) y;
        }
    }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }
    public boolean isInWater() { return isInFluid(FluidTags.WATER); }
    public boolean isInLava() { return isInFluid(FluidTags.LAVA); }

    private boolean isInFluid(TagKey<Fluid> tag) {
        // Counts any overlapped block whose fluid has the tag, whatever its height, unlike
        // Minecraft, which measures fluid height against the box each tick.
        AABB b = bb.deflate(0.001);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(b.minX, b.minY, b.minZ), BlockPos.containing(b.maxX, b.maxY, b.maxZ))) {
            if (level.getFluidState(p).is(tag)) return true;
        }
        return false;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getViewXRot(float partialTick) { return Mth.lerp(partialTick, xRotO, xRot); }

    public Vec3 getLookAngle() {
        double p = xRot * Mth.DEG_TO_RAD, y = yRot * Mth.DEG_TO_RAD;
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return position.distanceToSqr(e.position); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        // Old position and tickCount advance here, unlike Minecraft, where the level does both
        // before calling tick, so an override of tick that skips baseTick stops them.
        setOldPosAndRot();
        tickCount++;
        // Minecraft's base tick also does work this stub lacks, such as killing an entity that
        // falls far below the world's floor.
        if (level.isClientSide) return;
        if (isInLava()) {
            lavaHurt();
            fallDistance *= 0.5F;
        } else if (isInWater()) {
            clearFire();
            fallDistance = 0;
        }
        if (remainingFireTicks > 0) {
            if (fireImmune()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !isInLava()) hurt(damageSources().onFire(), 1.0F);
                remainingFireTicks--;
            }
        }
    }

    public boolean isEffectiveAi() { return !level.isClientSide; }
    public boolean isControlledByLocalInstance() { return isEffectiveAi(); }
    public boolean fireImmune() { return type.fireImmune(); }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F)); }
    public void clearFire() { remainingFireTicks = 0; }
    public boolean isOnFire() { return !fireImmune() && remainingFireTicks > 0; }

    public void lavaHurt() {
        if (!fireImmune()) {
            igniteForSeconds(15.0F);
            // Plays no burn sound on a successful hit, unlike Minecraft's lavaHurt.
            hurt(damageSources().lava(), 4.0F);
        }
    }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void remove(RemovalReason reason) { removed = true; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isSpectator() { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level.isClientSide) return null;
        // Sets no default pickup delay on the item in this stub, unlike Minecraft, which gives the
        // dropped item one before adding it.
        ItemEntity item = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(item);
        return item;
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    protected SoundEvent getSwimSound() { return null; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays at the block position and ignores silence in this stub, unlike Minecraft, which
        // uses the exact coordinates and skips silent entities.
        if (sound != null) level.playSound(null, blockPosition, sound, getSoundSource(), volume, pitch);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
