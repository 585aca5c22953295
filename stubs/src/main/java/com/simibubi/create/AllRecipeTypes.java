// Stand-in for com.simibubi.create.AllRecipeTypes (Create), made to run the mod here.
package com.simibubi.create;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public enum AllRecipeTypes {
    PRESSING;

    private final RecipeType<?> type = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("create", "pressing"));

    @SuppressWarnings("unchecked")
    public <T extends RecipeType<?>> T getType() {
        return (T) type;
    }
}
