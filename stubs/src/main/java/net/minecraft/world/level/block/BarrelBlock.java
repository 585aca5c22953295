// Stand-in for net.minecraft.world.level.block.BarrelBlock (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Defines no facing or open properties, unlike Minecraft's barrel.
 */
public class BarrelBlock extends Block implements EntityBlock {
    public BarrelBlock(Properties properties) { super(properties); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BarrelBlockEntity(pos, state); }
}
