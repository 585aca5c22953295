package com.nortevo.mod.item;

import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.entity.SplasherEntity;
import com.nortevo.mod.registry.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The splasher burner without its fish. Placed, it puts a burner with HAS_FISH false. Used on a
 * living Splasher it captures it: one empty burner becomes one splasher burner item (given as
 * the handle gives its hammer) and the Splasher is removed.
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

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player,
                                                  LivingEntity target, InteractionHand hand) {
        if (!(target instanceof SplasherEntity) || !target.isAlive()) return InteractionResult.PASS;
        if (player.level().isClientSide) return InteractionResult.SUCCESS;

        ItemStack burner = new ItemStack(ModItems.SPLASHER_BURNER.get());
        if (!player.getAbilities().instabuild) stack.shrink(1);
        if (stack.isEmpty()) {
            player.setItemInHand(hand, burner);
        } else if (!player.getInventory().add(burner)) {
            player.drop(burner, false);
        }

        target.level().playSound(null, target.blockPosition(), SoundEvents.BUCKET_FILL_LAVA, SoundSource.PLAYERS, 1.0f, 1.0f);
        target.discard();
        return InteractionResult.CONSUME;
    }
}
