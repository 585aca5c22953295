/*
 * Item with no use of its own; it only adds one gray translated line to its tooltip.
 */
package com.nortevo.mod.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * What a Handheld End Resonator turns into once released; it does nothing but show its line.
 */
public class BrokenEndResonatorItem extends Item {

    /**
     * Behaviour such as stack size comes from the properties passed in.
     */
    public BrokenEndResonatorItem(Item.Properties props) {
        super(props);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // Added ahead of the parent's lines, since super is called after it.
        tooltip.add(Component.translatable("item.sable_hostile_mobs.handheld_end_resonator_broken.desc")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
