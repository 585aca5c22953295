// Stand-in for net.minecraft.world.item.crafting.SingleRecipeInput (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
}
