/*
 * Drives a shulker whale into a ranged standoff with its living mob target or, when Sable is
 * loaded, the nearest Sable airship within the configured detection range. The chosen ship is
 * stored on the whale through setAirshipTarget, so canUse, canContinueToUse and tick share it
 * through the entity, and a live mob target always takes precedence and clears it. Each tick the
 * whale looks at the aim point. It paths closer while farther than 18 blocks; otherwise it stops
 * and counts hold ticks until it begins a charged shot. Fleeing ends the goal.
 */
package com.nortevo.mod.entity.ai;

import com.nortevo.mod.compat.sable.SableCompat;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.ShulkerWhaleEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/** Holds a standoff from the whale's living target or a nearby Sable airship and charges shots at it. */
public class ShulkerWhaleAirshipGoal extends Goal {

    private final ShulkerWhaleEntity whale;
    private int repathTicks;
    private int shootHold;

    public ShulkerWhaleAirshipGoal(ShulkerWhaleEntity whale) {
        this.whale = whale;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (whale.isFleeing())
            return false;
        LivingEntity mobTarget = whale.getTarget();
        if (mobTarget != null && mobTarget.isAlive())
            return true;

        if (!ModList.get().isLoaded("sable"))
            return false;
        double range = NorteVoConfig.SHULKER_WHALE_DETECT_RANGE.get();
        Object ship = SableCompat.findNearestAirshipNear(whale.level(), whale.position(), range, 0.0);
        if (ship == null) {
            // Clearing the stored ship here keeps a ship that has left detection range from being
            // reused by canContinueToUse or tick.
            whale.setAirshipTarget(null);
            return false;
        }
        whale.setAirshipTarget(ship);
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (whale.isFleeing())
            return false;
        LivingEntity mobTarget = whale.getTarget();
        if (mobTarget != null && mobTarget.isAlive())
            return true;
        Object ship = whale.getAirshipTarget();
        if (ship == null)
            return false;
        Vec3 pos = SableCompat.getWorldPosition(ship);
        // A ship whose world position can no longer be read also ends the goal.
        return pos != null && whale.distanceToSqr(pos) < 8100; // 90 block disengage
    }

    @Override
    public void stop() {
        whale.getNavigation().stop();
        // Resetting the hold count makes the next engagement wait the full hold again before
        // charging.
        shootHold = 0;
    }

    @Override
    public void tick() {
        LivingEntity mobTarget = whale.getTarget();
        Vec3 aimPoint = null;
        if (mobTarget != null && mobTarget.isAlive()) {
            aimPoint = mobTarget.getEyePosition();
            // Live targets outrank airship targets.
            whale.setAirshipTarget(null);
        } else {
            Object ship = whale.getAirshipTarget();
            if (ship != null)
                aimPoint = SableCompat.getWorldPosition(ship);
            // A stored ship whose position reads as null is replaced by a fresh search, and the
            // result may be null, which clears the stored ship.
            if (aimPoint == null && ModList.get().isLoaded("sable")) {
                Object found = SableCompat.findNearestAirshipNear(
                        whale.level(), whale.position(), NorteVoConfig.SHULKER_WHALE_DETECT_RANGE.get(), 0.0);
                whale.setAirshipTarget(found);
                aimPoint = found != null ? SableCompat.getWorldPosition(found) : null;
            }
        }

        if (aimPoint == null)
            return;
        whale.getLookControl().setLookAt(aimPoint.x, aimPoint.y, aimPoint.z, 90, 90);

        // Hold a standoff; recompute pathing only periodically (dynamic target).
        double distSqr = whale.position().distanceToSqr(aimPoint);
        double preferred = 18.0;
        // Squared distances are compared, so the threshold is 324; at 20 blocks away distSqr is
        // 400 and the whale moves closer.
        if (distSqr > preferred * preferred) {
            // repathTicks is never reset, so after a first repath the whale repaths every 10 ticks
            // while far; this avoids re-planning every tick toward a moving point.
            if (--repathTicks <= 0) {
                repathTicks = 10;
                whale.getNavigation().moveTo(aimPoint.x, aimPoint.y + 2.0, aimPoint.z, 0.7);
            }
        } else {
            whale.getNavigation().stop();
            // shootHold grows only while the whale is ready and not already charging, so a shot
            // starts on the 16th such tick. It is not reset when the target drifts past 18 blocks,
            // so hold ticks carry over between approaches.
            if (whale.getAttackCooldown() <= 0 && !whale.isCharging()) {
                shootHold++;
                if (shootHold > 15) {
                    whale.beginCharge();
                    shootHold = 0;
                }
            }
        }
    }
}
