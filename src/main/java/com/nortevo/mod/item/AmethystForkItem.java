/*
 * Block item that places the amethyst tuning fork and adds one gray translated description line to
 * its tooltip.
 */
package com.nortevo.mod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * Places the amethyst tuning fork and shows its description line.
 */
public class AmethystForkItem extends BlockItem {

    /**
     * The block passed in is the one placed; this class adds no placement logic of its own.
     */
    public AmethystForkItem(Block block, Item.Properties props) {
        super(block, props);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // Added before the super call, so this line sits above any lines the parent adds.
        tooltip.add(Component.translatable("item.sable_hostile_mobs.amethyst_fork.desc")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
