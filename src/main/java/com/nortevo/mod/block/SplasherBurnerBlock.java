/*
 * Block for the lava-fed burner, with three properties: Create's blaze burner heat level, whether
 * it holds a fish, and its horizontal facing. Its SplasherBurnerBlockEntity is the one that
 * changes HEAT_LEVEL. That entity is ticked only on the server and only for its own registered
 * type. Placement turns the front toward the placer. The fishless state is set by
 * EmptySplasherBurnerItem, not by this block.
 */
package com.nortevo.mod.block;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.nortevo.mod.block.entity.SplasherBurnerBlockEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Lava-fed burner. HEAT_LEVEL is Create's own blaze burner property, so Create and the fireproof
 * fork read it as they read a blaze burner; its block entity sets it from the lava tank.
 */
public class SplasherBurnerBlock extends Block implements EntityBlock {
    /**
     * The very property object from BlazeBurnerBlock, not a copy with the same name. This is why
     * code that reads a blaze burner's heat also reads this block.
     */
    public static final EnumProperty<BlazeBurnerBlock.HeatLevel> HEAT_LEVEL = BlazeBurnerBlock.HEAT_LEVEL;
    /**
     * True for the full burner; the empty burner item places it with false.
     */
    public static final BooleanProperty HAS_FISH = BooleanProperty.create("has_fish");
    /**
     * Horizontal only, so the burner can never face up or down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public SplasherBurnerBlock(Properties props) {
        super(props);
        // Starts unheated and with a fish. FACING is not set here; getStateForPlacement sets it.
        registerDefaultState(stateDefinition.any().setValue(HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.NONE).setValue(HAS_FISH, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties are listed here so that the default state and placement can set
        // them.
        builder.add(HEAT_LEVEL, HAS_FISH, FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the placer's horizontal direction. A player looking north places a
        // burner facing south, toward them.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The block entity reads and writes HEAT_LEVEL from its lava tank.
        return new SplasherBurnerBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for any other entity type, so the cast in the lambda only
        // receives a SplasherBurnerBlockEntity.
        return level.isClientSide || type != ModBlockEntities.SPLASHER_BURNER.get() ? null
                : (l, p, s, be) -> SplasherBurnerBlockEntity.serverTick(l, p, s, (SplasherBurnerBlockEntity) be);
    }
}
