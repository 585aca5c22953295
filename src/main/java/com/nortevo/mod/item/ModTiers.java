package com.nortevo.mod.item;

import com.nortevo.mod.registry.ModItems;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

/**
 * Tool tiers of the mod's tools.
 */
public class ModTiers {
    /**
     * The hammer axe: mines what iron mines, iron-like speed and damage, more uses; repaired with
     * hammerhead membrane.
     */
    public static final Tier HAMMERHEAD = new SimpleTier(BlockTags.INCORRECT_FOR_IRON_TOOL,
            500, 6.0f, 2.0f, 14, () -> Ingredient.of(ModItems.HAMMERHEAD_MEMBRANE.get()));
}
