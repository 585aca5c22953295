/*
 * End tuning fork block. TuningForkBlock passes redstone changes to updatePowered, which hands
 * them to the EndForkBlockEntity, and that entity does its work in serverTick. The block gives a
 * ticker only on the server.
 */
package com.nortevo.mod.block;

import com.nortevo.mod.block.entity.EndForkBlockEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * End tuning fork. Its block entity sets ACTIVE while it is powered.
 */
public class EndForkBlock extends TuningForkBlock {
    public EndForkBlock(Properties props) {
        super(props);
    }

    @Override
    protected void updatePowered(Level level, BlockPos pos, boolean powered) {
        // Without an EndForkBlockEntity at pos, the power change is ignored.
        if (level.getBlockEntity(pos) instanceof EndForkBlockEntity be) be.updatePowered(powered);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EndForkBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check keeps the cast to EndForkBlockEntity limited to this fork's entity type.
        // The client gets no ticker.
        return level.isClientSide || type != ModBlockEntities.END_FORK.get() ? null
                : (l, p, s, be) -> EndForkBlockEntity.serverTick(l, p, s, (EndForkBlockEntity) be);
    }
}
