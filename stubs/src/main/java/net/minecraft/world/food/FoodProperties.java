// Stand-in for net.minecraft.world.food.FoodProperties (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.food;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat, float eatSeconds, Optional<ItemStack> usingConvertsTo) {
    public int eatDurationTicks() { return (int) (eatSeconds * 20.0F); }

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private Optional<ItemStack> usingConvertsTo = Optional.empty();

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }

        public Builder usingConvertsTo(ItemLike item) {
            usingConvertsTo = Optional.of(new ItemStack(item));
            return this;
        }

        public FoodProperties build() {
            // Always gives canAlwaysEat false and 1.6 seconds, as this builder lacks the game's
            // alwaysEdible and fast options and its effects.
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, false, 1.6F, usingConvertsTo);
        }
    }
}
