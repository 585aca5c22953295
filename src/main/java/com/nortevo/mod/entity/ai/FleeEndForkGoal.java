package com.nortevo.mod.entity.ai;

import com.nortevo.mod.entity.ShulkerWhaleEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * Flies a fleeing shulker whale to its flee target and clears the flee state
 * once it has arrived.
 */
public class FleeEndForkGoal extends Goal {

    private static final double ARRIVE_DIST_SQR = 16.0; // 4 blocks
    private final ShulkerWhaleEntity mob;

    public FleeEndForkGoal(ShulkerWhaleEntity mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.isFleeing() && mob.getFleeTarget() != null;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.isFleeing() && mob.getFleeTarget() != null;
    }

    @Override
    public boolean isInterruptable() {
        return false; // It cannot be pulled away from the safe point.
    }

    @Override
    public void tick() {
        Vec3 target = mob.getFleeTarget();
        if (target == null)
            return;

        if (mob.distanceToSqr(target) <= ARRIVE_DIST_SQR) {
            mob.clearFlee(); // arrived
            return;
        }

        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, 1.15);
        mob.getLookControl().setLookAt(target.x, target.y, target.z, 40, 40);
    }
}
