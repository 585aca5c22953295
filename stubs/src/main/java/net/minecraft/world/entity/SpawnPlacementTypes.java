// Stand-in for net.minecraft.world.entity.SpawnPlacementTypes (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;

public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    SpawnPlacementType IN_WATER = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.WATER);
    SpawnPlacementType IN_LAVA = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.LAVA);
    SpawnPlacementType ON_GROUND = (level, pos, type) -> {
        BlockPos below = pos.below(), above = pos.above();
        // Minecraft tests isValidSpawn below and NaturalSpawner's empty-block rule above; this
        // checks collision shapes.
        return !level.getBlockState(below).getCollisionShape(level, below).isEmpty() && open(level, pos)
                && level.getFluidState(pos).isEmpty() && open(level, above);
    };

    private static boolean open(LevelReader level, BlockPos pos) {
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }
}
