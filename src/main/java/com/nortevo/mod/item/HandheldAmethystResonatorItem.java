/*
 * Charge-and-release ward: use starts an open-ended hold, and releaseUsing works out how long it
 * was held from the remaining duration. Past the threshold, the server plays two amethyst sounds
 * and sends a ring of sparks. Hammerheads in range are told to flee, and Phantoms in range are
 * shoved away and lose their target. One item is then spent unless the player is in creative. The
 * range is read from the config on every release, and the client extension only changes the arm
 * pose.
 */
package com.nortevo.mod.item;

import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.NorteVoEntity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Right-click-and-hold tool. Releasing before {@code MIN_CHARGE_TICKS} does
 * nothing. Releasing after that scares both the
 * {@link NorteVoEntity Hammerhead} (flee behavior) and any {@link Phantom}s
 * within the ward range (which are knocked back and lose their target). The
 * item is consumed one-per-use on a completed release.
 */
public class HandheldAmethystResonatorItem extends Item {

    /**
     * Minimum hold in ticks, compared in releaseUsing against the use duration minus the remaining
     * ticks, so it depends on getUseDuration returning a fixed value.
     */
    private static final int MIN_CHARGE_TICKS = 16;

    public HandheldAmethystResonatorItem(Item.Properties props) {
        super(props);
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    /**
     * The held time is derived from this value: releasing with 71990 ticks remaining gives 72000 -
     * 71990 = 10 ticks, which is below 16, so nothing happens.
     */
    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // Effectively infinite; release ends the use.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingUseDuration) {
        if (!(entity instanceof Player player)) return;
        int charged = getUseDuration(stack, entity) - remainingUseDuration;
        if (charged < MIN_CHARGE_TICKS) return;

        // The charge check runs on both sides, but sounds, particles, entity changes and item use
        // happen only on the server.
        if (level.isClientSide) return;

        double range = NorteVoConfig.WARD_RANGE.get();
        Vec3 center = player.position();
        // The search area is the player's box grown by the range on every side, so it is a box,
        // not a sphere, and its corners reach further than the range.
        AABB area = player.getBoundingBox().inflate(range);

        // Amethyst break + amethyst chime.
        level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_BREAK,
                SoundSource.PLAYERS, 1.0f, 0.85f + level.random.nextFloat() * 0.2f);
        level.playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.9f, 1.1f);

        // A ring of end-rod sparks spreading out around the player.
        if (level instanceof ServerLevel server) {
            // There are 24 sparks spaced 15 degrees apart at radius 1.2, one block above the feet.
            // With a count of 0, the offsets act as a velocity, so each spark drifts outward at
            // 0.08 and upward at 0.02.
            for (int i = 0; i < 24; i++) {
                double ang = i * (Math.PI * 2 / 24.0);
                double r = 1.2;
                server.sendParticles(ParticleTypes.END_ROD,
                        center.x + Math.cos(ang) * r,
                        center.y + 1.0,
                        center.z + Math.sin(ang) * r,
                        0, Math.cos(ang) * 0.08, 0.02, Math.sin(ang) * 0.08, 1.0);
            }
        }

        // Hammerheads flee.
        for (NorteVoEntity hammerhead : level.getEntitiesOfClass(NorteVoEntity.class, area, e -> e.isAlive())) {
            Vec3 away = hammerhead.position().subtract(center);
            // An entity standing almost exactly at the center (closer than 0.01) would give a
            // near-zero vector, so a fixed sideways direction is used instead.
            if (away.lengthSqr() < 1.0e-4) away = new Vec3(1, 0.2, 0);
            hammerhead.startFlee(away, center);
        }

        // Phantoms get knocked up and away and drop their target.
        for (Phantom phantom : level.getEntitiesOfClass(Phantom.class, area, e -> e.isAlive())) {
            Vec3 away = phantom.position().subtract(center);
            if (away.lengthSqr() < 1.0e-4) away = new Vec3(1, 0.2, 0);
            // Outward push with an upward lift.
            away = away.normalize().scale(1.25).add(0, 0.3, 0);
            phantom.setDeltaMovement(phantom.getDeltaMovement().add(away));
            // Flags the changed velocity so it is sent to clients.
            phantom.hasImpulse = true;
            phantom.setTarget(null);
        }

        // Consume one item per completed use.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
            if (stack.isEmpty()) {
                // The emptied stack is cleared from the hand the use was started with.
                player.setItemInHand(player.getUsedItemHand(), ItemStack.EMPTY);
            }
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.sable_hostile_mobs.handheld_amethyst_resonator.desc")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Reports the plain held-item arm pose for any hand or stack.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
                return HumanoidModel.ArmPose.ITEM;
            }
        });
    }
}
