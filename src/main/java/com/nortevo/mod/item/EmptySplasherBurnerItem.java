package com.nortevo.mod.item;

import com.nortevo.mod.block.SplasherBurnerBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The splasher burner without its fish. Placed, it puts a burner with HAS_FISH false. Used on a
 * living Splasher it captures it: {@link com.nortevo.mod.entity.SplasherEntity} does that in its
 * own interaction, as the hammerhead does for the handle.
 */
public class EmptySplasherBurnerItem extends BlockItem {

    public EmptySplasherBurnerItem(Block block, Item.Properties props) {
        super(block, props);
    }

    /**
     * Its own name; a block item would otherwise take the burner block's name.
     */
    @Override
    public String getDescriptionId() {
        return getOrCreateDescriptionId();
    }

    @Override
    protected BlockState getPlacementState(BlockPlaceContext context) {
        BlockState state = super.getPlacementState(context);
        return state == null ? null : state.setValue(SplasherBurnerBlock.HAS_FISH, false);
    }
}
