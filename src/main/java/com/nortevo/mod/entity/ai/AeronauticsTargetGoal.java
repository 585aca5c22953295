package com.nortevo.mod.entity.ai;

import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.entity.NorteVoEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/**
 * Makes Sky Hunters hostile to Sable airships.
 *
 * Fighting style ("fly-by ram"): a wide circle around the airship's approximate
 * center while facing inward. After a few seconds the mob dives across the
 * center and continues to a point on the far side, then returns to circling.
 * A dive that passes close enough to the center rams the nearest living entity
 * and chips the airship's hull.
 */
public class AeronauticsTargetGoal extends Goal {

    private static final String SABLE_MOD_ID = "sable";
    private static final double ORBIT_MARGIN = 8.0; // ram path radius = attack range + this
    private static final double ORBIT_ANGULAR_SPEED = 0.035; // rad/tick, ~1 lap per 9 s
    private static final int MIN_ORBIT_TICKS = 40; // ~2 s orbit before each dive
    private static final int MAX_ORBIT_TICKS = 100; // ~5 s

    private enum Phase { ORBIT, DIVE }

    private final Mob mob;
    private final double range;
    private final double speed;
    private final double minAltitude;
    private Object airship;
    private Vec3 center;
    private double attackRangeSqr = 9.0;
    private double orbitRadius = 12.0;

    private Phase phase = Phase.ORBIT;
    private double orbitAngle;
    private int orbitTicksLeft;
    private Vec3 diveExitPoint;
    private boolean hitThisDive;
    private int ramCooldown;
    private int refreshCooldown;

    public AeronauticsTargetGoal(Mob mob, double range, double speed, double minAltitude) {
        this.mob = mob;
        this.range = range;
        this.speed = speed;
        this.minAltitude = minAltitude;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (mob instanceof NorteVoEntity h && h.isFleeing())
            return false;
        if (!ModList.get().isLoaded(SABLE_MOD_ID))
            return false;
        this.airship = SableCompat.findNearestAirship(mob, range, minAltitude);
        if (airship == null)
            return false;
        this.center = SableCompat.getWorldPosition(airship);
        if (center == null)
            return false;
        double attackRange = SableCompat.getApproxAttackRange(airship);
        this.attackRangeSqr = attackRange * attackRange;
        this.orbitRadius = attackRange + ORBIT_MARGIN;
        this.phase = Phase.ORBIT;
        this.orbitAngle = Math.atan2(mob.getZ() - center.z, mob.getX() - center.x);
        this.orbitTicksLeft = randomOrbitTicks();
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (mob instanceof NorteVoEntity h && h.isFleeing())
            return false;
        return airship != null && center != null
                && mob.distanceToSqr(center) < range * 2 * (range * 2);
    }

    @Override
    public void stop() {
        this.airship = null;
        this.center = null;
        this.ramCooldown = 0;
        this.refreshCooldown = 0;
        this.phase = Phase.ORBIT;
        setDivingFlag(false);
    }

    @Override
    public void tick() {
        if (airship == null || center == null)
            return;

        if (--refreshCooldown <= 0) {
            Vec3 fresh = SableCompat.getWorldPosition(airship);
            if (fresh == null) {
                airship = null;
                center = null;
                return;
            }
            center = fresh;
            refreshCooldown = 5;
        }
        if (ramCooldown > 0)
            ramCooldown--;

        if (phase == Phase.ORBIT)
            tickOrbit();
        else
            tickDive();
    }

    private void tickOrbit() {
        // High orbit: a quarter of the radius above the center, so the dive enters
        // from above and exits below.
        orbitAngle += ORBIT_ANGULAR_SPEED;
        double x = center.x + Math.cos(orbitAngle) * orbitRadius;
        double z = center.z + Math.sin(orbitAngle) * orbitRadius;
        double y = center.y + orbitRadius * 0.25;
        mob.getMoveControl().setWantedPosition(x, y, z, speed * 0.6);
        mob.getLookControl().setLookAt(center.x, center.y, center.z, 30, 30);
        if (--orbitTicksLeft <= 0)
            startDive();
    }

    private void startDive() {
        Vec3 fromCenter = mob.position().subtract(center);
        if (fromCenter.lengthSqr() < 0.0001)
            fromCenter = new Vec3(1, 0, 0);
        Vec3 direction = fromCenter.normalize();
        diveExitPoint = center.subtract(direction.scale(orbitRadius));
        hitThisDive = false;
        phase = Phase.DIVE;
        setDivingFlag(true);
    }

    private void tickDive() {
        mob.getMoveControl().setWantedPosition(diveExitPoint.x, diveExitPoint.y, diveExitPoint.z,
                speed);
        mob.getLookControl().setLookAt(diveExitPoint.x, diveExitPoint.y, diveExitPoint.z, 30, 30);

        // 1. Distance-based attack, at most once per dive; no line-of-sight check.
        if (!hitThisDive && ramCooldown <= 0 && mob.distanceToSqr(center) < attackRangeSqr) {
            ram();
            hitThisDive = true;
        }

        // 2. Back to orbit: exit point reached, or more than 2.5x the orbit radius away.
        boolean reachedExit = mob.distanceToSqr(diveExitPoint) < 4.0;
        boolean overshotFarPast = mob.distanceToSqr(center) > orbitRadius * 2.5
                * (orbitRadius * 2.5);
        if (reachedExit || overshotFarPast) {
            orbitAngle = Math.atan2(mob.getZ() - center.z, mob.getX() - center.x);
            orbitTicksLeft = randomOrbitTicks();
            phase = Phase.ORBIT;
            setDivingFlag(false);
        }
    }

    private void setDivingFlag(boolean diving) {
        if (mob instanceof NorteVoEntity hunter)
            hunter.setDiving(diving);
    }

    private int randomOrbitTicks() {
        return MIN_ORBIT_TICKS + mob.getRandom().nextInt(MAX_ORBIT_TICKS - MIN_ORBIT_TICKS + 1);
    }

    private void ram() {
        float damage = (float) mob.getAttributeValue(Attributes.ATTACK_DAMAGE);

        // 1. Direct attack on the closest living entity (hits people on board).
        AABB box = mob.getBoundingBox().inflate(2.5);
        List<LivingEntity> nearby = mob.level()
                .getEntitiesOfClass(LivingEntity.class, box,
                        e -> e != mob && e.isAlive());

        LivingEntity victim = null;
        double closestDistSqr = Double.MAX_VALUE;
        for (LivingEntity e : nearby) {
            double distSqr = mob.distanceToSqr(e);
            if (distSqr < closestDistSqr) {
                closestDistSqr = distSqr;
                victim = e;
            }
        }

        if (victim != null) {
            victim.hurt(mob.damageSources().mobAttack(mob), damage);
        }

        // 2. Chip-damage the hull whether or not an entity was hit.
        SableCompat.tryChipHullOnRam(airship, mob.position(), mob);

        ramCooldown = 20;
    }
}
