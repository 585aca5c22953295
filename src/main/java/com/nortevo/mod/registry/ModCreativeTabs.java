/*
 * Puts the mod's items into creative inventories in two ways. The first is a dedicated tab,
 * registered through a deferred register, whose displayItems callback lists entries in a fixed
 * order. The second is a mod-bus listener that adds a subset of items to vanilla tabs as each
 * tab's contents are built. Both read ModItems holders with get() only while contents are being
 * built, after item registration, so nothing here runs during class loading. Several items appear
 * both in the mod tab and in one or more vanilla tabs.
 */
package com.nortevo.mod.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Creative tabs for Sky Hunter items.
 */
@EventBusSubscriber(modid = "sable_hostile_mobs", bus = EventBusSubscriber.Bus.MOD)
public class ModCreativeTabs {
    /**
     * Like the other registers, it yields the tab only once it is attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "sable_hostile_mobs");

    /**
     * The title is a translation key, so the displayed name comes from the language files. The
     * icon is a supplier, so the hammer is looked up only when the tab is drawn.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SKY_HUNTER_TAB =
            TABS.register("sky_hunter_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.sable_hostile_mobs"))
                    .icon(() -> new ItemStack(ModItems.HAMMERHEAD_HAMMER.get()))
                    .displayItems((parameters, output) -> {
                        // Spawn eggs
                        output.accept(ModItems.HAMMERHEAD_SPAWN_EGG.get());
                        output.accept(ModItems.SPLASHER_SPAWN_EGG.get());
                        output.accept(ModItems.BARNACLE_SPAWN_EGG.get());
                        output.accept(ModItems.SHULKER_WHALE_SPAWN_EGG.get());

                        // Output keeps insertion order, so this sequence is exactly the order
                        // players see in the tab.
                        output.accept(ModItems.HAMMERHEAD_MEMBRANE.get());
                        output.accept(ModItems.MEMBRANE_MATRIX.get());
                        output.accept(ModItems.HAMMERHEAD_HANDLE.get());
                        output.accept(ModItems.HAMMERHEAD_HAMMER.get());
                        output.accept(ModItems.HAMMERHEAD_MEAT.get());
                        output.accept(ModItems.COOKED_HAMMERHEAD_MEAT.get());
                        // Both burner items are listed, although both place the same
                        // SPLASHER_BURNER block.
                        output.accept(ModItems.EMPTY_SPLASHER_BURNER.get());
                        output.accept(ModItems.SPLASHER_BURNER.get());
                        output.accept(ModItems.POLYP.get());
                        // END_BARNACLE_SPAWN_EGG sits among the End items rather than with the
                        // eggs above. It is also absent from the vanilla spawn egg tab below.
                        output.accept(ModItems.END_BARNACLE_SPAWN_EGG.get());
                        output.accept(ModItems.END_POLYP.get());

                        output.accept(ModItems.RAW_BARNACLE.get());
                        output.accept(ModItems.CHORUS_SOUP.get());

                        // Forks (blocks)
                        output.accept(ModItems.AMETHYST_WARD.get());
                        // ModItems.AMETHYST_WARD is the same holder as AMETHYST_FORK, so the
                        // amethyst block item is added once, not twice.
                        output.accept(ModItems.FIREPROOF_FORK.get());
                        output.accept(ModItems.END_FORK.get());

                        // === RESONATORS ===
                        // Handheld Forks
                        output.accept(ModItems.HANDHELD_AMETHYST_RESONATOR.get());
                        output.accept(ModItems.HANDHELD_END_RESONATOR.get());
                        // The broken resonator is listed as its own entry, so it can be taken
                        // straight from creative.
                        output.accept(ModItems.HANDHELD_END_RESONATOR_BROKEN.get());
                    })
                    .build()
            );

    /**
     * Add items to vanilla creative tabs.
     */
    @SubscribeEvent
    public static void onBuildCreativeTabs(BuildCreativeModeTabContentsEvent event) {
        // Each tab key is tested in a separate if rather than else-if, so one item can be added to
        // several vanilla tabs while different tabs build.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(ModItems.HAMMERHEAD_SPAWN_EGG.get());
            event.accept(ModItems.SPLASHER_SPAWN_EGG.get());
            event.accept(ModItems.BARNACLE_SPAWN_EGG.get());
            event.accept(ModItems.SHULKER_WHALE_SPAWN_EGG.get());
        }
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ModItems.HAMMERHEAD_MEMBRANE.get());
            event.accept(ModItems.MEMBRANE_MATRIX.get());
        }
        // The handle and hammer match either key, so each appears in both the tools tab and the
        // combat tab.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES || event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ModItems.HAMMERHEAD_HANDLE.get());
            event.accept(ModItems.HAMMERHEAD_HAMMER.get());
        }
        if (event.getTabKey() == CreativeModeTabs.FOOD_AND_DRINKS) {
            event.accept(ModItems.HAMMERHEAD_MEAT.get());
            event.accept(ModItems.COOKED_HAMMERHEAD_MEAT.get());
        }
        // Forks and resonators go to both functional and redstone tabs. Polyps, burner items,
        // barnacle items and the soup are added only to the mod's own tab.
        if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS || event.getTabKey() == CreativeModeTabs.REDSTONE_BLOCKS) {
            event.accept(ModItems.AMETHYST_WARD.get());
            event.accept(ModItems.FIREPROOF_FORK.get());
            event.accept(ModItems.END_FORK.get());

            // Resonators
            event.accept(ModItems.HANDHELD_AMETHYST_RESONATOR.get());
            event.accept(ModItems.HANDHELD_END_RESONATOR.get());
            event.accept(ModItems.HANDHELD_END_RESONATOR_BROKEN.get());
        }
    }
}
