// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient of(ItemLike... items) { return new Ingredient(Stream.of(items).map(ItemLike::asItem).toList()); }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        return stack != null && (items.isEmpty() ? stack.isEmpty() : items.contains(stack.getItem()));
    }
}
