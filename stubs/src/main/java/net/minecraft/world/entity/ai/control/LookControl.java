// Stand-in for net.minecraft.world.entity.ai.control.LookControl (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob mob;
    protected float yMaxRotSpeed;
    protected float xMaxRotAngle;
    protected int lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float yMax, float xMax) { setLookAt(entity.getX(), entity.getEyeY(), entity.getZ(), yMax, xMax); }

    public void setLookAt(double x, double y, double z, float yMax, float xMax) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRotSpeed = yMax;
        xMaxRotAngle = xMax;
        lookAtCooldown = 2;
    }

    /**
     * Unlike the game, never zeroes the pitch each tick and never holds the head yaw within the
     * mob's limit of the body while it navigates.
     */
    public void tick() {
        if (lookAtCooldown <= 0) {
            mob.yHeadRot = rotateTowards(mob.yHeadRot, mob.yBodyRot, 10.0F);
            return;
        }
        lookAtCooldown--;
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getEyeY(), dz = wantedZ - mob.getZ();
        double h = Math.sqrt(dx * dx + dz * dz);
        if (h < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        mob.yHeadRot = rotateTowards(mob.yHeadRot, MoveControl.yawTo(dx, dz), yMaxRotSpeed);
        mob.setXRot(rotateTowards(mob.getXRot(), (float) (-Mth.atan2(dy, h) * Mth.RAD_TO_DEG), xMaxRotAngle));
    }

    protected float rotateTowards(float from, float to, float max) {
        return from + Mth.clamp(Mth.wrapDegrees(to - from), -max, max);
    }
}
