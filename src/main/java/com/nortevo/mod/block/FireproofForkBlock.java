/*
 * Fireproof tuning fork block. Redstone changes from TuningForkBlock go through updatePowered to
 * the FireproofForkBlockEntity, whose server-only tick decides ACTIVE. The block creates that
 * entity and gives its ticker only on the server.
 */
package com.nortevo.mod.block;

import com.nortevo.mod.block.entity.FireproofForkBlockEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fireproof tuning fork. Its block entity sets ACTIVE while it is powered over a hot burner.
 */
public class FireproofForkBlock extends TuningForkBlock {
    public FireproofForkBlock(Properties props) {
        super(props);
    }

    @Override
    protected void updatePowered(Level level, BlockPos pos, boolean powered) {
        // The power change is dropped when no FireproofForkBlockEntity is at pos.
        if (level.getBlockEntity(pos) instanceof FireproofForkBlockEntity be) be.updatePowered(powered);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FireproofForkBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Null on the client or for another entity type, so the cast only ever receives this
        // fork's entity.
        return level.isClientSide || type != ModBlockEntities.FIREPROOF_FORK.get() ? null
                : (l, p, s, be) -> FireproofForkBlockEntity.serverTick(l, p, s, (FireproofForkBlockEntity) be);
    }
}
