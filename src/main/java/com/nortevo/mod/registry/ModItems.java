/*
 * Registers every item in the mod: spawn eggs tied to ModEntityTypes holders, plain material and
 * food items, tools and resonators with their stack limits, and the block items that place
 * ModBlocks' blocks. Block item suppliers call ModBlocks holders' get(), which works because
 * blocks are registered before items. Two fields are aliases that point at an existing holder
 * rather than new registrations, so each name maps to a single registry entry.
 */
package com.nortevo.mod.registry;

import com.nortevo.mod.item.AmethystForkItem;
import com.nortevo.mod.item.ChorusSoupItem;
import com.nortevo.mod.item.EndForkItem;
import com.nortevo.mod.item.FireproofForkItem;
import com.nortevo.mod.item.HammerheadHandleItem;
import com.nortevo.mod.item.ModTiers;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item registrations.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "sable_hostile_mobs");

    /**
     * DeferredSpawnEggItem takes the entity holder, not the resolved type. The two hex ints are
     * the egg's base and spot colours.
     */
    public static final DeferredHolder<Item, Item> HAMMERHEAD_SPAWN_EGG =
            ITEMS.register("hammerhead_spawn_egg", () -> new DeferredSpawnEggItem(ModEntityTypes.SKY_HUNTER, 0x43518A, 0x88FF00, new Item.Properties()));

    // Alias of HAMMERHEAD_SPAWN_EGG.
    public static final DeferredHolder<Item, Item> SKY_HUNTER_SPAWN_EGG = HAMMERHEAD_SPAWN_EGG;

    public static final DeferredHolder<Item, Item> SPLASHER_SPAWN_EGG =
            ITEMS.register("splasher_spawn_egg", () -> new DeferredSpawnEggItem(ModEntityTypes.SPLASHER, 0xC45C26, 0x3D2B1F, new Item.Properties()));

    public static final DeferredHolder<Item, Item> BARNACLE_SPAWN_EGG =
            ITEMS.register("barnacle_spawn_egg", () -> new DeferredSpawnEggItem(ModEntityTypes.BARNACLE, 0xC4A484, 0x8B6914, new Item.Properties()));

    public static final DeferredHolder<Item, Item> SHULKER_WHALE_SPAWN_EGG =
            ITEMS.register("shulker_whale_spawn_egg", () -> new DeferredSpawnEggItem(ModEntityTypes.SHULKER_WHALE, 0x5A3D6E, 0xC9A0DC, new Item.Properties()));

    public static final DeferredHolder<Item, Item> HAMMERHEAD_MEMBRANE =
            ITEMS.register("hammerhead_membrane", () -> new Item(new Item.Properties()));

    public static final DeferredHolder<Item, Item> MEMBRANE_MATRIX =
            ITEMS.register("membrane_matrix", () -> new Item(new Item.Properties()));

    /**
     * Stacks cap at 16 instead of the default 64.
     */
    public static final DeferredHolder<Item, Item> HAMMERHEAD_HANDLE =
            ITEMS.register("hammerhead_handle", () -> new HammerheadHandleItem(new Item.Properties().stacksTo(16)));

    /**
     * Attack attributes come from AxeItem.createAttributes using ModTiers.HAMMERHEAD. 6.0 is
     * attack damage added on top of the tier's bonus. -3.1 moves attack speed from the base 4.0 to
     * 0.9 swings per second.
     */
    public static final DeferredHolder<Item, Item> HAMMERHEAD_HAMMER =
            ITEMS.register("hammerhead_hammer", () -> new com.nortevo.mod.item.HammerheadHammerItem(
                    new Item.Properties().attributes(AxeItem.createAttributes(ModTiers.HAMMERHEAD, 6.0f, -3.1f))
            ));

    /**
     * Raw and cooked meat reuse the vanilla potato and baked potato food values.
     */
    public static final DeferredHolder<Item, Item> HAMMERHEAD_MEAT =
            ITEMS.register("hammerhead_meat", () -> new Item(new Item.Properties().food(Foods.POTATO)));

    public static final DeferredHolder<Item, Item> COOKED_HAMMERHEAD_MEAT =
            ITEMS.register("cooked_hammerhead_meat", () -> new Item(new Item.Properties().food(Foods.BAKED_POTATO)));

    /**
     * The ID amethyst_fork matches the AMETHYST_WARD block it places, keeping the block, block
     * entity and item on one ID.
     */
    public static final DeferredHolder<Item, Item> AMETHYST_FORK =
            ITEMS.register("amethyst_fork", () -> new AmethystForkItem(ModBlocks.AMETHYST_WARD.get(), new Item.Properties()));

    /**
     * Alias of AMETHYST_FORK under the block's name. It registers nothing new.
     */
    public static final DeferredHolder<Item, Item> AMETHYST_WARD = AMETHYST_FORK;

    public static final DeferredHolder<Item, Item> FIREPROOF_FORK =
            ITEMS.register("fireproof_fork", () -> new FireproofForkItem(ModBlocks.FIREPROOF_FORK.get(), new Item.Properties()));

    public static final DeferredHolder<Item, Item> END_FORK =
            ITEMS.register("end_fork", () -> new EndForkItem(ModBlocks.END_FORK.get(), new Item.Properties()));

    /**
     * Stacks to 1. ModCreativeTabs does not list it in any tab.
     */
    public static final DeferredHolder<Item, Item> INCOMPLETE_AMETHYST_RESONATOR =
            ITEMS.register("incomplete_amethyst_resonator", () -> new Item(new Item.Properties().stacksTo(1)));

    /**
     * The amethyst resonator stacks to 16, while both end resonators below never stack.
     */
    public static final DeferredHolder<Item, Item> HANDHELD_AMETHYST_RESONATOR =
            ITEMS.register("handheld_amethyst_resonator", () -> new com.nortevo.mod.item.HandheldAmethystResonatorItem(new Item.Properties().stacksTo(16)));

    public static final DeferredHolder<Item, Item> HANDHELD_END_RESONATOR =
            ITEMS.register("handheld_end_resonator", () -> new com.nortevo.mod.item.HandheldEndResonatorItem(new Item.Properties().stacksTo(1)));

    /**
     * The broken resonator is its own registered item, not a state of HANDHELD_END_RESONATOR.
     */
    public static final DeferredHolder<Item, Item> HANDHELD_END_RESONATOR_BROKEN =
            ITEMS.register("handheld_end_resonator_broken", () -> new com.nortevo.mod.item.BrokenEndResonatorItem(new Item.Properties().stacksTo(1)));

    /**
     * Saturation is nutrition × modifier × 2, so 2 × 0.1 × 2 gives 0.4 saturation alongside 2
     * hunger points.
     */
    public static final DeferredHolder<Item, Item> RAW_BARNACLE =
            ITEMS.register("raw_barnacle", () -> new Item(new Item.Properties().food(
                    new FoodProperties.Builder().nutrition(2).saturationModifier(0.1f).build() // Bad food
            )));

    /**
     * The constructor reference is used directly as the supplier, so ChorusSoupItem builds its own
     * properties in a no-argument constructor.
     */
    public static final DeferredHolder<Item, Item> CHORUS_SOUP =
            ITEMS.register("chorus_soup", ChorusSoupItem::new);

    /**
     * Plain BlockItem. Using it places ModBlocks.END_POLYP.
     */
    public static final DeferredHolder<Item, Item> END_POLYP =
            ITEMS.register("end_polyp", () -> new BlockItem(ModBlocks.END_POLYP.get(), new Item.Properties()));

    // --- End-side mobs --------------------------------------------------------

    public static final DeferredHolder<Item, Item> END_BARNACLE_SPAWN_EGG =
            ITEMS.register("end_barnacle_spawn_egg", () -> new DeferredSpawnEggItem(ModEntityTypes.END_BARNACLE, 0xC9A0DC, 0x4A148C, new Item.Properties()));

    /**
     * Plain BlockItem for ModBlocks.POLYP, with default stack size.
     */
    public static final DeferredHolder<Item, Item> POLYP =
            ITEMS.register("polyp", () -> new BlockItem(ModBlocks.POLYP.get(), new Item.Properties()));

    /**
     * Both this and SPLASHER_BURNER below place the same SPLASHER_BURNER block. This one uses its
     * own item class and stacks to 16.
     */
    public static final DeferredHolder<Item, Item> EMPTY_SPLASHER_BURNER =
            ITEMS.register("empty_splasher_burner", () -> new com.nortevo.mod.item.EmptySplasherBurnerItem(
                    ModBlocks.SPLASHER_BURNER.get(),
                    new Item.Properties().stacksTo(16)
            ));

    /**
     * A plain BlockItem for the same block, limited to a stack of 1.
     */
    public static final DeferredHolder<Item, Item> SPLASHER_BURNER =
            ITEMS.register("splasher_burner", () -> new BlockItem(ModBlocks.SPLASHER_BURNER.get(), new Item.Properties().stacksTo(1)));
}
