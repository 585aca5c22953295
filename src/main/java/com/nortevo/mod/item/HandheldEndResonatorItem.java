/*
 * Item that, when a player releases it after enough charge, sends an END-mode pulse from
 * ResonatorRepel. The pulse centers on the player, with a radius read from the End fork range
 * setting. Charging comes from HandheldAmethystResonatorItem, and this class replaces only the
 * release and the tooltip. After a pulse, a survival player's held stack becomes the broken
 * resonator.
 */
package com.nortevo.mod.item;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModItems;
import com.nortevo.mod.util.ResonatorRepel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Charged and released like the amethyst resonator. A release sends the END pulse of
 * {@link ResonatorRepel} over the End fork's range around the player and breaks the resonator
 * (creative keeps it whole).
 */
public class HandheldEndResonatorItem extends HandheldAmethystResonatorItem {

    /**
     * Ticks the use must last before a release counts.
     */
    private static final int MIN_CHARGE_TICKS = 16;

    public HandheldEndResonatorItem(Item.Properties props) {
        super(props);
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingUseDuration) {
        // Only players on the server trigger the pulse. Client releases and non-player users do
        // nothing here.
        if (!(entity instanceof Player player) || level.isClientSide) return;
        // Ticks held equals full use duration minus what remains. With a duration of D, a release
        // at D−10 has held 10 ticks and does nothing; at D−16 it fires.
        if (getUseDuration(stack, entity) - remainingUseDuration < MIN_CHARGE_TICKS) return;

        // The range is read from config at each release, so a changed setting applies to the next
        // pulse.
        ResonatorRepel.pulse(level, player.position(), NorteVoConfig.END_FORK_RANGE.get(), ResonatorRepel.Mode.END);
        // A null player sends the sound to everyone nearby, the user included, at a lowered pitch
        // of 0.85.
        level.playSound(null, player.blockPosition(), SoundEvents.SCULK_CLICKING, SoundSource.PLAYERS, 1.0f, 0.85f);

        // Creative players keep the charged resonator and can pulse again.
        if (!player.getAbilities().instabuild) {
            // The whole stack in the hand used is replaced by one broken resonator.
            player.setItemInHand(player.getUsedItemHand(), new ItemStack(ModItems.HANDHELD_END_RESONATOR_BROKEN.get()));
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // super is not called, so the tooltip gets only this line from this method and none from
        // the parent item.
        tooltip.add(Component.translatable("item.sable_hostile_mobs.handheld_end_resonator.desc")
                .withStyle(ChatFormatting.GRAY));
    }
}
