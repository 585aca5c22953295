package com.nortevo.mod.entity.ai;

import com.nortevo.mod.config.NorteVoConfig;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class SkyWanderGoal extends Goal {

    private final Mob mob;
    private final double speed;
    private Vec3 wanderTarget;
    private int repathCooldown;

    public SkyWanderGoal(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return true;
    }

    @Override
    public void tick() {
        if (repathCooldown > 0)
            repathCooldown--;

        // Pick a new point when there is none, when within 4 blocks of it, or
        // when colliding (at most once per cooldown).
        boolean stuck = mob.horizontalCollision || mob.verticalCollision;
        boolean needsNewTarget = wanderTarget == null
                || mob.position().closerThan(wanderTarget, 4.0)
                || (stuck && repathCooldown == 0);
        if (needsNewTarget) {
            wanderTarget = pickNextPoint();
            repathCooldown = stuck ? 20 : 0;
        }

        if (wanderTarget != null) {
            mob.getMoveControl().setWantedPosition(
                    wanderTarget.x, wanderTarget.y, wanderTarget.z, speed);
        }
    }

    private Vec3 pickNextPoint() {
        Vec3 pos = mob.position();
        double minY = NorteVoConfig.HAMMERHEAD_PATROL_MIN_Y.get();
        double maxY = NorteVoConfig.HAMMERHEAD_PATROL_MAX_Y.get();
        // A bad TOML edit must not make the request bounds impossible.
        if (maxY < minY) {
            double tmp = minY;
            minY = maxY;
            maxY = tmp;
        }
        double preferred = (minY + maxY) * 0.5;
        // Below the band or colliding: aim near the middle of the band.
        boolean forceUp = pos.y < minY || mob.horizontalCollision || mob.verticalCollision;

        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = mob.getRandom().nextDouble() * Math.PI * 2.0;
            // 12 to 32 blocks away horizontally.
            double distance = 12.0 + mob.getRandom().nextDouble() * 20.0;
            double x = pos.x + Math.cos(angle) * distance;
            double z = pos.z + Math.sin(angle) * distance;
            double targetY = forceUp
                    ? preferred + (mob.getRandom().nextDouble() - 0.5) * 8.0
                    : pos.y + (mob.getRandom().nextDouble() - 0.5) * 20.0;
            targetY = Mth.clamp(targetY, minY, maxY);
            // Keep waypoints at least 8 blocks above the surface, even if that
            // goes above the configured maximum.
            int surface = mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING,
                    Mth.floor(x), Mth.floor(z));
            targetY = Math.max(targetY, surface + 8.0);
            targetY = Mth.clamp(targetY, minY, Math.max(maxY, surface + 12.0));
            BlockPos bp = BlockPos.containing(x, targetY, z);
            if (mob.level().getBlockState(bp).getCollisionShape(mob.level(), bp).isEmpty() &&
                    mob.level().getBlockState(bp.above()).getCollisionShape(mob.level(), bp.above()).isEmpty()) {
                return new Vec3(x, targetY, z);
            }
        }
        // No free spot found: go to the middle of the band at the current x and z.
        return new Vec3(pos.x, preferred, pos.z);
    }
}
