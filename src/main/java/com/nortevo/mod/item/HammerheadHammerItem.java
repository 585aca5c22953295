package com.nortevo.mod.item;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.kinetics.press.PressingRecipe;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Axe that doubles as a Create-style pressing tool. Right-clicking a block
 * with an item handler takes the item in its first slot and, if it matches a
 * {@code create:pressing} recipe, pulls one item out, inserts the first result
 * back (leftovers and any further results drop above the block), damages
 * itself and plays an anvil/stonecutter sound.
 *
 * <p>The handler exposed on the top face is preferred; the side-less handler
 * is used as a fallback.
 */
public class HammerheadHammerItem extends AxeItem {

    public HammerheadHammerItem(Item.Properties props) {
        super(ModTiers.HAMMERHEAD, props);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();

        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        if (handler == null) handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        if (handler == null || handler.getSlots() < 1) return super.useOn(context);

        ItemStack input = handler.getStackInSlot(0);
        if (input.isEmpty()) return InteractionResult.PASS;

        if (level.isClientSide) return InteractionResult.SUCCESS;

        SingleRecipeInput recipeInput = new SingleRecipeInput(input.copyWithCount(1));
        Optional<RecipeHolder<PressingRecipe>> match = level.getRecipeManager()
                .getRecipeFor(AllRecipeTypes.PRESSING.getType(), recipeInput, level);
        if (match.isEmpty()) return InteractionResult.FAIL;

        PressingRecipe recipe = match.get().value();
        List<ItemStack> outputs = recipe.rollResults(level.getRandom());
        if (outputs.isEmpty()) {
            ItemStack single = recipe.assemble(recipeInput, level.registryAccess());
            if (!single.isEmpty()) outputs = List.of(single);
        }
        if (outputs.isEmpty()) return InteractionResult.FAIL;

        // Pull the input out, then insert the first output back into the slot.
        ItemStack extracted = handler.extractItem(0, 1, false);
        if (extracted.isEmpty()) return InteractionResult.FAIL;

        ItemStack firstOutput = outputs.get(0).copy();
        ItemStack leftover = handler.insertItem(0, firstOutput, false);

        if (level instanceof ServerLevel server) {
            if (!leftover.isEmpty()) {
                Containers.dropItemStack(server,
                        pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, leftover);
            }
            // Drop any further outputs straight onto the floor.
            for (int i = 1; i < outputs.size(); i++) {
                ItemStack extra = outputs.get(i);
                if (!extra.isEmpty()) {
                    Containers.dropItemStack(server,
                            pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, extra);
                }
            }
        }

        ItemStack usedItem = context.getItemInHand();
        LivingEntity player = context.getPlayer();
        if (player != null) {
            usedItem.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        } else {
            usedItem.setDamageValue(usedItem.getDamageValue() + 1);
        }

        level.playSound(null, pos, SoundEvents.ANVIL_LAND, SoundSource.BLOCKS, 0.4f, 1.4f);
        level.playSound(null, pos, SoundEvents.UI_STONECUTTER_TAKE_RESULT, SoundSource.BLOCKS, 0.6f, 1.0f);
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.sable_hostile_mobs.hammerhead_hammer.desc")
                .withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
