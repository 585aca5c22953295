// Stand-in for net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SmoothSwimmingMoveControl extends MoveControl {
    private final int maxTurnX;
    private final int maxTurnY;
    private final float inWaterSpeedModifier;
    private final float outsideWaterSpeedModifier;
    private final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier,
            float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.maxTurnX = maxTurnX;
        this.maxTurnY = maxTurnY;
        this.inWaterSpeedModifier = inWaterSpeedModifier;
        this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
        this.applyGravity = applyGravity;
    }

    @Override
    public void tick() {
        if (applyGravity && mob.isInWater()) mob.setDeltaMovement(mob.getDeltaMovement().add(0.0, 0.005, 0.0));
        if (operation != Operation.MOVE_TO || mob.getNavigation().isDone()) {
            mob.setSpeed(0.0F);
            mob.setXxa(0.0F);
            mob.setYya(0.0F);
            mob.setZza(0.0F);
            return;
        }
        double dx = wantedX - mob.getX(), dy = wantedY - mob.getY(), dz = wantedZ - mob.getZ();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            mob.setZza(0.0F);
            return;
        }
        mob.setYRot(rotlerp(mob.getYRot(), yawTo(dx, dz), maxTurnY));
        mob.yBodyRot = mob.getYRot();
        mob.yHeadRot = mob.getYRot();
        float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (!mob.isInWater()) {
            // The game also scales this speed by a turning factor that slows the mob while its yaw
            // is far from the target direction; here full speed applies at once.
            mob.setSpeed(speed * outsideWaterSpeedModifier);
            return;
        }
        mob.setSpeed(speed * inWaterSpeedModifier);
        float pitch = Mth.clamp(Mth.wrapDegrees((float) (-Mth.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * Mth.RAD_TO_DEG)), -maxTurnX, maxTurnX);
        mob.setXRot(rotlerp(mob.getXRot(), pitch, 5.0F));
        float x = mob.getXRot() * Mth.DEG_TO_RAD;
        mob.setZza(Mth.cos(x) * speed);
        mob.setYya(-Mth.sin(x) * speed);
    }
}
