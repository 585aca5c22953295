package com.nortevo.mod.item;

import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Right-clicking a Hammerhead with this in hand turns it into a
 * {@link HammerheadHammerItem}. One handle is consumed (unless in creative);
 * the hammer replaces the handle in hand if the stack ran out, otherwise it
 * goes into the inventory or is dropped if the inventory is full. The
 * Hammerhead is removed with an item-frame sound.
 */
public class HammerheadHandleItem extends Item {

    public HammerheadHandleItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player,
                                                  LivingEntity target, InteractionHand hand) {
        if (!(target instanceof NorteVoEntity hammerhead)) return InteractionResult.PASS;
        if (!target.isAlive()) return InteractionResult.PASS;

        if (player.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // Give the hammer to the player.
        ItemStack hammer = new ItemStack(ModItems.HAMMERHEAD_HAMMER.get());
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        if (stack.isEmpty() && !player.getAbilities().instabuild) {
            player.setItemInHand(hand, hammer);
        } else if (!player.getInventory().add(hammer)) {
            player.drop(hammer, false);
        }

        // Play a sound, then remove the hammerhead (no loot).
        hammerhead.level().playSound(null, hammerhead.blockPosition(),
                SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.PLAYERS, 1.0f, 0.8f);
        hammerhead.discard();

        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.sable_hostile_mobs.hammerhead_handle.desc")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
