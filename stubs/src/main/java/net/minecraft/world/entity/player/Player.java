// Stand-in for net.minecraft.world.entity.player.Player (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.jetbrains.annotations.Nullable;

/** Creative mode is abilities.instabuild. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();

    /** Stand-in constructor. */
    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean canEat(boolean canAlwaysEat) { return abilities.invulnerable || canAlwaysEat || foodData.needsFood(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        // Armor slots always read as empty here and setItemSlot drops them, whereas the game keeps
        // four armor stacks for a player.
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : slot == EquipmentSlot.OFFHAND ? inventory.offhand.get(0) : ItemStack.EMPTY;
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Invulnerability blocks every damage source here; the game lets sources that bypass
        // invulnerability through and scales mob damage by difficulty.
        return !abilities.invulnerable && super.hurt(source, amount);
    }

    @Override
    public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
        foodData.eat(properties);
        return super.eat(level, food, properties);
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setDeltaMovement(getLookAngle().scale(0.3));
        level().addFreshEntity(item);
        return item;
    }

    public void attack(Entity target) {
        // Deals only the flat attack-damage attribute, with none of the game's attack cooldown,
        // critical hits, sweeping, knockback or enchantment effects.
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = entity.interact(this, hand);
        if (result.consumesAction()) return result;
        // The game hands a creative player's copy to the mob so nothing is used up; here the held
        // stack itself is used, so it can shrink in creative.
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && entity instanceof LivingEntity living) {
            result = stack.interactLivingEntity(this, living, hand);
            if (result.consumesAction()) {
                // As the host does: an item used up on the mob leaves an empty hand (not in creative).
                if (stack.isEmpty() && !abilities.instabuild) setItemInHand(hand, ItemStack.EMPTY);
                return result;
            }
        }
        return InteractionResult.PASS;
    }

    /** Stand-in: right click on a block as the server does: block useItemOn (then useWithoutItem), then the item useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = getItemInHand(hand);
        BlockState state = level().getBlockState(hit.getBlockPos());
        ItemInteractionResult r = state.useItemOn(stack, level(), this, hand, hit);
        if (r.consumesAction()) return r.result();
        // Unlike the server, sneaking with an item in hand does not skip the block's own
        // interaction here.
        if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            InteractionResult r2 = state.useWithoutItem(level(), this, hit);
            if (r2.consumesAction()) return r2;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(this, hand, hit));
    }
}
