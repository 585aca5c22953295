// Stand-in for net.minecraft.world.entity.ai.navigation.PathNavigation (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.jetbrains.annotations.Nullable;

/** No path finding: heads straight for the point (or entity), handing it to the move control each tick. */
public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected double speedModifier;
    @Nullable private Vec3 target;
    @Nullable private Entity targetEntity;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        // Always true here; the game returns false when no path can be built.
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        targetEntity = entity;
        return true;
    }

    public void tick() {
        if (targetEntity != null) {
            if (!targetEntity.isAlive()) {
                stop();
                return;
            }
            target = targetEntity.position();
        }
        if (target == null) return;
        double reach = Math.max(0.5, mob.getBbWidth() / 2.0);
        if (targetEntity == null && mob.position().distanceToSqr(target) < reach * reach) {
            stop();
            return;
        }
        mob.getMoveControl().setWantedPosition(target.x, target.y, target.z, speedModifier);
    }

    public boolean isDone() { return target == null; }

    public void stop() {
        target = null;
        targetEntity = null;
    }

    /**
     * Ignored here, while the game passes it to its node evaluator so paths may run through water.
     */
    public void setCanFloat(boolean canFloat) {
    }
}
