// Stand-in for net.minecraft.world.food.Foods (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.food;

public class Foods {
    public static final FoodProperties BAKED_POTATO = new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F).build();
    public static final FoodProperties POTATO = new FoodProperties.Builder().nutrition(1).saturationModifier(0.3F).build();
}
