// Stand-in for net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WaterBoundPathNavigation extends PathNavigation {
    public WaterBoundPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }
}
