// Stand-in for net.minecraft.world.entity.ai.goal.TryFindWaterGoal (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Idle behaviour the stand-in leaves out: never starts. */
public class TryFindWaterGoal extends Goal {
    public TryFindWaterGoal(PathfinderMob mob) {
    }

    @Override
    public boolean canUse() { return false; }
}
