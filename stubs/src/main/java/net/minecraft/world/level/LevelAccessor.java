// Stand-in for net.minecraft.world.level.LevelAccessor (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);

    /**
     * Keeps spectators, unlike Minecraft, whose two-argument overload filters them out.
     */
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    Difficulty getDifficulty();

    boolean addFreshEntity(Entity entity);
}
