// Stand-in for net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class SmoothSwimmingLookControl extends LookControl {
    private final int maxYRotFromCenter;

    public SmoothSwimmingLookControl(Mob mob, int maxYRotFromCenter) {
        super(mob);
        this.maxYRotFromCenter = maxYRotFromCenter;
    }

    @Override
    public void tick() {
        super.tick();
        // Clamps the head to the body, whereas the game turns the body 4 degrees toward the head
        // once the gap passes the limit.
        mob.yHeadRot = mob.yBodyRot + Mth.clamp(Mth.wrapDegrees(mob.yHeadRot - mob.yBodyRot), -maxYRotFromCenter, maxYRotFromCenter);
    }
}
