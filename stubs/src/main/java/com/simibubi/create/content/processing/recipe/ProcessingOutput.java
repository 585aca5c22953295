// Stand-in for com.simibubi.create.content.processing.recipe.ProcessingOutput (Create), made to run the mod here.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** One recipe result with the chance (0-1) that it comes out. */
public class ProcessingOutput {
    private final ItemStack stack;
    private final float chance;

    public ProcessingOutput(ItemStack stack, float chance) {
        this.stack = stack;
        this.chance = chance;
    }

    public ItemStack getStack() {
        return stack;
    }

    public ItemStack rollOutput(RandomSource random) {
        return chance >= 1 || random.nextFloat() < chance ? stack.copy() : ItemStack.EMPTY;
    }
}
