// Stand-in for com.simibubi.create.api.boiler.BoilerHeater (Create), made to run the mod here.
package com.simibubi.create.api.boiler;

import com.simibubi.create.api.registry.SimpleRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Heat a block gives a boiler above it: -1 none, 0 passive, 1 or more active. */
@FunctionalInterface
public interface BoilerHeater {
    SimpleRegistry<Block, BoilerHeater> REGISTRY = SimpleRegistry.create();

    float getHeat(Level level, BlockPos pos, BlockState state);
}
