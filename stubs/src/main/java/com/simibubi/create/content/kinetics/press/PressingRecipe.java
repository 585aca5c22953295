// Stand-in for com.simibubi.create.content.kinetics.press.PressingRecipe (Create), made to run the mod here.
package com.simibubi.create.content.kinetics.press;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

public class PressingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final List<ProcessingOutput> results;

    /** Stand-in constructor (the real one reads processing params from a datapack). */
    public PressingRecipe(Ingredient ingredient, List<ProcessingOutput> results) {
        this.ingredient = ingredient;
        this.results = results;
    }

    /** Each result comes out with its chance; failed rolls are left out. */
    public List<ItemStack> rollResults(RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        for (ProcessingOutput o : results) {
            ItemStack s = o.rollOutput(random);
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return getResultItem(registries).copy();
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return results.isEmpty() ? ItemStack.EMPTY : results.get(0).getStack();
    }

    @Override
    public RecipeType<?> getType() {
        return AllRecipeTypes.PRESSING.getType();
    }
}
