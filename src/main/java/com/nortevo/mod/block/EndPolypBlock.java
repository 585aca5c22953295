/*
 * End variant of the polyp. It keeps PolypBlock's stage, facing and waterlogging states and its
 * placement, but creates an EndPolypBlockEntity with its own tickers. Chorus Soup used on it goes
 * to the entity's feed on the server, and the soup becomes a bowl only when feed accepts it.
 * Unlike the forks, it ticks on both sides: clientTick on the client and serverTick on the server.
 */
package com.nortevo.mod.block;

import com.nortevo.mod.block.entity.EndPolypBlockEntity;
import com.nortevo.mod.registry.ModBlockEntities;
import com.nortevo.mod.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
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
 * End polyp: the polyp's states and placement with its own block entity, fed with Chorus Soup.
 */
public class EndPolypBlock extends PolypBlock {

    /**
     * States, default state and placement are all inherited from PolypBlock.
     */
    public EndPolypBlock(Properties props) {
        super(props);
    }

    /**
     * Chorus Soup feeds one charge and leaves the bowl (creative keeps the soup).
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Any other item, water buckets included, goes on to the default interaction.
        if (!stack.is(ModItems.CHORUS_SOUP.get())) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // When feed(1) returns false, the soup stays in hand, yet the use below still reports
        // success. In creative the polyp is fed and the soup is kept.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof EndPolypBlockEntity be
                && be.feed(1) && !player.getAbilities().instabuild) {
            // Chorus Soup stacks to one, so replacing the held stack with a single bowl uses up
            // exactly that soup.
            player.setItemInHand(hand, new ItemStack(Items.BOWL));
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EndPolypBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type is checked before the side, so neither side ticks a block entity of another
        // type.
        if (type != ModBlockEntities.END_POLYP.get()) return null;
        // Both sides get a ticker here, unlike the forks, which tick only on the server.
        return level.isClientSide ? (l, p, s, be) -> EndPolypBlockEntity.clientTick(l, p, s, (EndPolypBlockEntity) be)
                : (l, p, s, be) -> EndPolypBlockEntity.serverTick(l, p, s, (EndPolypBlockEntity) be);
    }
}
