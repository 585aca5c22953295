package com.nortevo.mod.item;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * A bowl of stew that feeds End polyps; eaten, it gives the food of a stew and leaves the bowl.
 */
public class ChorusSoupItem extends Item {

    public ChorusSoupItem() {
        super(new Item.Properties().stacksTo(1).food(new FoodProperties.Builder()
                .nutrition(6).saturationModifier(0.6f).usingConvertsTo(Items.BOWL).build()));
    }
}
