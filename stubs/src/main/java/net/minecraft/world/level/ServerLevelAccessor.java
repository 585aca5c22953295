// Stand-in for net.minecraft.world.level.ServerLevelAccessor (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public interface ServerLevelAccessor extends LevelAccessor {
    default void addFreshEntityWithPassengers(Entity entity) { addFreshEntity(entity); }
}
