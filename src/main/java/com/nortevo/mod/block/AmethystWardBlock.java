/*
 * Amethyst tuning fork block that passes redstone power and shard handling to its
 * AmethystWardBlockEntity, which holds the shard count. Inserting shards and taking one back
 * happen only on the server. On the client the block still reports success, so the hand swings
 * without changing anything. A ticker is handed out only on the server and only for the amethyst
 * ward block entity type, and it calls that entity's static serverTick every tick.
 */
package com.nortevo.mod.block;

import com.nortevo.mod.block.entity.AmethystWardBlockEntity;
import com.nortevo.mod.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Amethyst tuning fork. The shards put in by hand go to its block entity, which sets ACTIVE while
 * it is powered and has shards.
 */
public class AmethystWardBlock extends TuningForkBlock {
    /**
     * All state setup (ACTIVE, facing) comes from TuningForkBlock.
     */
    public AmethystWardBlock(Properties props) {
        super(props);
    }

    /**
     * Called by TuningForkBlock on neighbour changes and on placement. If the block entity is
     * missing or of another kind, the power change is dropped.
     */
    @Override
    protected void updatePowered(Level level, BlockPos pos, boolean powered) {
        if (level.getBlockEntity(pos) instanceof AmethystWardBlockEntity be) be.updatePowered(powered);
    }

    /**
     * Amethyst shards go in; the stack shrinks by what the fork took.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other item falls through to the default block interaction, which here ends in
        // useWithoutItem.
        if (!stack.is(Items.AMETHYST_SHARD)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Shards are moved only on the server, so the client never changes the count.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof AmethystWardBlockEntity be) {
            // insertShards returns what it did not take, so the shrink is count minus that. A
            // stack of 16 with a return of 11 shrinks by 5, to 11.
            stack.shrink(stack.getCount() - be.insertShards(stack.getCount()));
        }
        // Success on both sides, even when nothing is inserted, so the item use stops here.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * An empty hand takes one shard back.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only a truly empty main hand takes a shard back, so nothing held is ever overwritten at
        // the next step.
        if (!player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof AmethystWardBlockEntity be) {
            // Whatever extractShard returns goes into the empty main hand.
            player.setItemInHand(InteractionHand.MAIN_HAND, be.extractShard());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AmethystWardBlockEntity(pos, state);
    }

    /**
     * A ticker exists only on the server and only for this mod's amethyst ward type, so the cast
     * in the lambda never sees another entity type. Null means no ticking at all on the client.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide || type != ModBlockEntities.AMETHYST_WARD.get() ? null
                : (l, p, s, be) -> AmethystWardBlockEntity.serverTick(l, p, s, (AmethystWardBlockEntity) be);
    }
}
