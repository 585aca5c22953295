/*
 * Barnacle polyp block with three state properties: a growth stage, waterlogging and facing.
 * Placement sets the facing to the clicked face and waterlogs only in source water. While
 * waterlogged, getFluidState reports still water. The block creates a PolypBlockEntity and gives
 * it a ticker on each side, but only for the POLYP type. EndPolypBlock inherits the states and
 * placement and swaps in its own entity and tickers.
 */
package com.nortevo.mod.block;

import com.nortevo.mod.block.entity.PolypBlockEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Barnacle polyp, grown from stage 1 to 3 by its block entity. It faces away from what it is
 * stuck to (any of the six sides) and may hold water. FACING and WATERLOGGED are the vanilla
 * properties, so SableCompat's PolypBlock.FACING also fits the End polyp.
 */
public class PolypBlock extends Block implements EntityBlock {
    /**
     * Allowed values are 1, 2 and 3; a new polyp starts at 1.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 1, 3);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    /**
     * The default is stage 1, dry, facing UP. Placement then replaces the facing and waterlogging.
     */
    public PolypBlock(Properties props) {
        super(props);
        registerDefaultState(stateDefinition.any().setValue(STAGE, 1).setValue(WATERLOGGED, false).setValue(FACING, Direction.UP));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be listed here, or the setValue calls in the constructor and
        // on placement would have no such property.
        builder.add(STAGE, WATERLOGGED, FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is the clicked face. A polyp put on the underside of a block faces DOWN, one put
        // on a wall faces out from it. Only source water (Fluids.WATER) waterlogs; flowing water
        // is a different fluid, so it places dry.
        return defaultBlockState().setValue(FACING, context.getClickedFace())
                .setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A waterlogged polyp reports a still water source; otherwise it reports the block's usual
        // fluid.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.defaultFluidState() : super.getFluidState(state);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PolypBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the plain polyp's type gets a ticker here. EndPolypBlock overrides this for its own
        // type.
        if (type != ModBlockEntities.POLYP.get()) return null;
        // The client side runs clientTick and the server runs serverTick, with the same cast in
        // each.
        return level.isClientSide ? (l, p, s, be) -> PolypBlockEntity.clientTick(l, p, s, (PolypBlockEntity) be)
                : (l, p, s, be) -> PolypBlockEntity.serverTick(l, p, s, (PolypBlockEntity) be);
    }
}
