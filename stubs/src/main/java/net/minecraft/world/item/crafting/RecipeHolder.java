// Stand-in for net.minecraft.world.item.crafting.RecipeHolder (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
}
