package com.nortevo.mod.entity.ai;

import com.nortevo.mod.entity.NorteVoEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

/**
 * The Sky Hunter's fleeing behaviour: fly to its flee target
 * ({@link NorteVoEntity#getFleeTarget()}) and, once there, call
 * {@link NorteVoEntity#clearFlee()}.
 */
public class FleeWardGoal extends Goal {

    private static final double ARRIVE_DIST_SQR = 9.0; // 3 blocks
    private final NorteVoEntity mob;

    public FleeWardGoal(NorteVoEntity mob) {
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
        return false; // Once it has taken wing from the ward, no other goal pulls it off its flight.
    }

    @Override
    public void tick() {
        Vec3 target = mob.getFleeTarget();
        if (target == null)
            return;

        if (mob.distanceToSqr(target) <= ARRIVE_DIST_SQR) {
            // Arrived at the flee point, clear of the ward.
            mob.clearFlee();
            return;
        }

        // Fly directly for the waypoint, fairly fast.
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, 1.6);
        mob.getLookControl().setLookAt(target.x, target.y, target.z, 40, 40);
    }
}
