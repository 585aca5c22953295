// Stand-in for net.minecraft.world.item.SpawnEggItem (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class SpawnEggItem extends Item {
    @Nullable private final EntityType<?> defaultType;

    /**
     * The two colours are dropped, and getType always returns the default type, ignoring any
     * entity data on the stack. Unlike Minecraft, clicking a spawner with the egg spawns a mob
     * instead of changing the spawner's mob.
     */
    public SpawnEggItem(@Nullable EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
        super(properties);
        this.defaultType = defaultType;
    }

    public EntityType<?> getType(ItemStack stack) { return defaultType; }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        BlockPos pos = context.getClickedPos();
        BlockPos at = level.getBlockState(pos).getCollisionShape(level, pos).isEmpty() ? pos : pos.relative(context.getClickedFace());
        ItemStack stack = context.getItemInHand();
        if (getType(stack).spawn(server, at, MobSpawnType.SPAWN_EGG) != null) stack.consume(1, context.getPlayer());
        return InteractionResult.CONSUME;
    }
}
