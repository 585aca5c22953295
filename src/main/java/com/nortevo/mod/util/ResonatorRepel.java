/*
 * Pushes living entities away from a point, and Mode decides which kinds react. pulse scans a box
 * around the center and gives each entity an outward direction. Mod creatures get startFlee with
 * that direction and the center, while phantoms and ghasts get a direct velocity kick. AMETHYST
 * affects the fewest kinds, FIREPROOF adds splashers and ghasts, and END adds shulker whales on
 * top of those.
 */
package com.nortevo.mod.util;

import com.nortevo.mod.entity.BarnacleEntity;
import com.nortevo.mod.entity.EndBarnacleEntity;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.entity.SplasherEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class ResonatorRepel {
    public enum Mode {
        AMETHYST,
        FIREPROOF,
        END
    }

    private ResonatorRepel() {}

    public static void pulse(Level level, Vec3 center, double range, Mode mode) {
        // inflate grows the zero-size box by range on every side, so the search is a cube, not a
        // sphere: range 8 gives a 16-block cube whose corners lie about 13.9 blocks from the
        // center.
        AABB area = new AABB(center, center).inflate(range);
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class, area, LivingEntity::isAlive)) {
            Vec3 away = e.position().subtract(center);
            // An entity within 0.01 blocks of the center has no usable direction, so it gets a
            // fixed sideways, slightly upward one instead.
            if (away.lengthSqr() < 1.0E-4) {
                away = new Vec3(1.0, 0.15, 0.0);
            }
            if (e instanceof NorteVoEntity hunter) {
                hunter.startFlee(away, center);
                continue;
            }
            if (e instanceof BarnacleEntity barnacle) {
                barnacle.startFlee(away, center);
                continue;
            }
            if (e instanceof EndBarnacleEntity endBarnacle) {
                endBarnacle.startFlee(away, center);
                continue;
            }
            if (e instanceof Phantom phantom) {
                pushPhantom(phantom, away);
                continue;
            }
            // The kinds handled above react in every mode; everything below is skipped in AMETHYST
            // mode.
            if (mode == Mode.AMETHYST) {
                continue;
            }
            if (e instanceof SplasherEntity splasher) {
                splasher.startFlee(away, center);
                continue;
            }
            if (e instanceof Ghast ghast) {
                pushGhast(ghast, away);
                continue;
            }
            if (mode == Mode.END && e instanceof ShulkerWhaleEntity whale) {
                whale.startFlee(away, center);
            }
        }
    }

    private static void pushPhantom(Phantom phantom, Vec3 away) {
        // For an entity due east of the center the push is (1.25, 0.3, 0), added onto its current
        // motion; setTarget(null) also clears what it was attacking.
        Vec3 push = away.normalize().scale(1.25).add(0.0, 0.3, 0.0);
        phantom.setDeltaMovement(phantom.getDeltaMovement().add(push));
        phantom.hasImpulse = true;
        phantom.setTarget(null);
    }

    private static void pushGhast(Ghast ghast, Vec3 away) {
        Vec3 push = away.normalize().scale(1.2).add(0.0, 0.25, 0.0);
        ghast.setDeltaMovement(ghast.getDeltaMovement().add(push));
        ghast.hasImpulse = true;
    }
}
