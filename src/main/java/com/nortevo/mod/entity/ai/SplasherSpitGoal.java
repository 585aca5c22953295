/*
 * Keeps a splasher between 5 and 12 blocks from a target and spits at it on a randomized cooldown,
 * but only while it has a spit charge. findTarget picks the closest living strider in line of
 * sight within the 20-block search box. If there is none and Sable is loaded, it picks the nearest
 * Sable airship. It sets exactly one of target and airship, and tick dispatches on whichever is
 * set. Each per-target tick backs away when too close and approaches when too far. In between it
 * holds still and fires.
 */
package com.nortevo.mod.entity.ai;

import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.entity.SplasherEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

public class SplasherSpitGoal extends Goal {

    private static final double DETECT_RANGE = 20.0;
    private static final double MIN_SPIT = 5.0;
    private static final double MAX_SPIT = 12.0;

    private final SplasherEntity mob;
    private LivingEntity target;
    private Object airship;
    private int seeTime;
    /**
     * Starting at -1, and being reset to -1 whenever the mob repositions, makes the first in-range
     * tick decrement to -2 and spit at once.
     */
    private int attackTime = -1;

    public SplasherSpitGoal(SplasherEntity mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return mob.hasChargeToSpit() && findTarget();
    }

    @Override
    public boolean canContinueToUse() {
        if (!mob.hasChargeToSpit())
            return false;
        if (target != null && target.isAlive()) {
            // 600 is about 24.5 blocks squared; airships get a looser limit of 800, about 28.3
            // blocks.
            return mob.distanceToSqr(target) < 600;
        }
        if (airship != null && ModList.get().isLoaded("sable")) {
            Vec3 pos = SableCompat.getWorldPosition(airship);
            return pos != null && mob.distanceToSqr(pos) < 800;
        }
        return false;
    }

    @Override
    public void stop() {
        this.target = null;
        this.airship = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public void tick() {
        if (target != null && target.isAlive()) {
            tickEntityTarget();
        } else if (airship != null) {
            tickAirshipTarget();
        } else {
            findTarget();
        }
    }

    private void tickEntityTarget() {
        double dist = Math.sqrt(mob.distanceToSqr(target));
        boolean canSee = mob.getSensing().hasLineOfSight(target);
        // Counts consecutive ticks with line of sight and drops to 0 on any loss; spitting needs
        // at least 5.
        seeTime = canSee ? seeTime + 1 : 0;
        mob.getLookControl().setLookAt(target, 30, 30);

        if (dist < MIN_SPIT) {
            Vec3 away = mob.position().subtract(target.position());
            // Guards normalize against a zero vector when both positions coincide by pushing along
            // +x instead.
            if (away.lengthSqr() < 0.0001)
                away = new Vec3(1, 0, 0);
            else
                away = away.normalize();
            mob.getMoveControl().setWantedPosition(mob.getX() + away.x * 4, mob.getY(), mob.getZ() + away.z * 4, 1.0);
            attackTime = -1;
        } else if (dist > MAX_SPIT) {
            Vec3 to = target.position().subtract(mob.position());
            if (to.lengthSqr() > 0.0001) to = to.normalize();
            // With MAX_SPIT 12 the stop distance is 8.5, so the move goal lies 8.5 blocks short of
            // the target on the line from the mob. A target 20 blocks away gives a goal 11.5
            // blocks ahead.
            double stopAt = MAX_SPIT - 3.5;
            mob.getMoveControl().setWantedPosition(target.getX() - to.x * stopAt, target.getY(),
                    target.getZ() - to.z * stopAt, 1.05);
            attackTime = -1;
        } else if (canSee && seeTime >= 5) {
            // Speed 0 toward the mob's own position holds it in place while it spits.
            mob.getMoveControl().setWantedPosition(mob.getX(), mob.getY(), mob.getZ(), 0.0);
            if (--attackTime <= 0) {
                mob.spitAt(target);
                // The next spit follows after 25 to 39 ticks.
                attackTime = 25 + mob.getRandom().nextInt(15);
            }
        }
    }

    private void tickAirshipTarget() {
        if (!ModList.get().isLoaded("sable"))
            return;
        Vec3 pos = SableCompat.getWorldPosition(airship);
        if (pos == null) {
            airship = null;
            return;
        }
        double dist = Math.sqrt(mob.distanceToSqr(pos));
        mob.getLookControl().setLookAt(pos.x, pos.y, pos.z, 30, 30);

        if (dist < MIN_SPIT) {
            Vec3 away = mob.position().subtract(pos).normalize();
            mob.getMoveControl().setWantedPosition(mob.getX() + away.x * 4, mob.getY(), mob.getZ() + away.z * 4, 1.0);
            attackTime = -1;
        } else if (dist > MAX_SPIT) {
            Vec3 to = pos.subtract(mob.position()).normalize(); // toward the target
            double stopAt = MAX_SPIT - 3.5;                      // stop 3.5 blocks inside spit range
            mob.getMoveControl().setWantedPosition(pos.x - to.x * stopAt, pos.y,
                    pos.z - to.z * stopAt, 1.05);
            attackTime = -1;
        } else if (--attackTime <= 0) {
            mob.getMoveControl().setWantedPosition(mob.getX(), mob.getY(), mob.getZ(), 0.0);
            mob.spitAtPoint(pos);
            attackTime = 25 + mob.getRandom().nextInt(15);
        }
    }

    private boolean findTarget() {
        // The inflated box is a cube, so candidates at its corners can be farther than 20 blocks;
        // any strider not in line of sight is skipped even if it is closer.
        AABB area = mob.getBoundingBox().inflate(DETECT_RANGE);
        List<Strider> striders = mob.level().getEntitiesOfClass(Strider.class, area,
                LivingEntity::isAlive);
        Strider closest = null;
        double best = Double.MAX_VALUE;
        for (Strider s : striders) {
            double d = mob.distanceToSqr(s);
            if (d < best && mob.getSensing().hasLineOfSight(s)) {
                best = d;
                closest = s;
            }
        }
        if (closest != null) {
            target = closest;
            airship = null;
            // Handing the strider to the mob as its target, and clearing it for airships, keeps
            // the mob's own target in step with this goal's choice.
            mob.setTarget(closest);
            return true;
        }

        if (ModList.get().isLoaded("sable")) {
            Object ship = SableCompat.findNearestAirship(mob, DETECT_RANGE, 0);
            if (ship != null) {
                airship = ship;
                target = null;
                mob.setTarget(null);
                return true;
            }
        }
        return false;
    }
}
