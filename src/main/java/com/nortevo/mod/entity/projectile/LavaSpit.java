package com.nortevo.mod.entity.projectile;

import com.nortevo.mod.entity.SplasherEntity;
import com.nortevo.mod.registry.ModEntityTypes;
import com.nortevo.mod.util.BlockBreakHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A glob of lava spat by a Splasher. It flies and falls; the entity it hits takes projectile
 * damage for the Splasher's attack damage and catches fire, the block it hits may break by the
 * Splasher's roll. It is gone on impact, unless the hit sends it back.
 */
public class LavaSpit extends Projectile {

    public LavaSpit(EntityType<? extends LavaSpit> type, Level level) {
        super(type, level);
    }

    public LavaSpit(Level level, SplasherEntity owner) {
        this(ModEntityTypes.LAVA_SPIT.get(), level);
        setOwner(owner);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        super.tick();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        Vec3 v = getDeltaMovement();
        setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        // Air drag and gravity.
        setDeltaMovement(v.scale(0.99).add(0, -0.01, 0));
    }

    @Override
    protected void onHit(HitResult result) {
        if (level().isClientSide) return;
        Vec3 v = getDeltaMovement();
        super.onHit(result);
        // A hit that turned it back (a closed shulker whale's shell) leaves it flying.
        if (getDeltaMovement().equals(v)) discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        if (getOwner() instanceof SplasherEntity owner
                && target.hurt(damageSources().mobProjectile(this, owner), (float) owner.getAttributeValue(Attributes.ATTACK_DAMAGE))) {
            target.igniteForSeconds(4.0f);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        BlockPos pos = result.getBlockPos();
        if (getOwner() instanceof SplasherEntity owner && BlockBreakHelper.rollBreak(level(), pos, level().getBlockState(pos), owner)) {
            level().destroyBlock(pos, true);
        }
    }
}
