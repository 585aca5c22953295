// Stand-in for net.minecraft.world.item.crafting.RecipeInput (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
