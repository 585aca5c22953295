/*
 * Boot-level checks on the loaded mod, using the levels, server and game directory that the tests
 * inherit from ModTestBase. The checks cover: every registered holder resolves; the mobs get
 * attributes and spawn rules and can be spawned; two placed blocks expose their capabilities; and
 * the burner reports boiler heat for each heat level. They also confirm that creative tabs list
 * items in a fixed order and that the common config file is written, reloaded and corrected. Two
 * helpers at the end turn a creative tab, vanilla or modded, into its list of items.
 */
package com.nortevo.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.registry.ModBlockEntities;
import com.nortevo.mod.registry.ModBlocks;
import com.nortevo.mod.registry.ModCreativeTabs;
import com.nortevo.mod.registry.ModEntityTypes;
import com.nortevo.mod.registry.ModItems;
import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

class BootTest extends ModTestBase {
    @Test
    void modLoadsWithRegistriesAttributesPlacementsCapabilitiesAndHeater() throws Exception {
        // getFields yields the public fields and field.get(null) reads each one statically. Any
        // DeferredHolder among them must resolve to a non-null object, so an unbound registration
        // fails with that field's name.
        for (Class<?> registry : List.of(ModBlocks.class, ModBlockEntities.class, ModEntityTypes.class, ModItems.class, ModCreativeTabs.class)) {
            for (Field field : registry.getFields()) {
                if (field.get(null) instanceof DeferredHolder<?, ?> holder) assertNotNull(holder.get(), field.getName());
            }
        }
        // The two field names refer to the very same holder, so the hammerhead egg and the sky
        // hunter egg are one registration; the next line says the same of the fork and the ward
        // items.
        assertSame(ModItems.HAMMERHEAD_SPAWN_EGG, ModItems.SKY_HUNTER_SPAWN_EGG);
        assertSame(ModItems.AMETHYST_FORK, ModItems.AMETHYST_WARD);
        // Each of the five mob types must have default attributes and a spawn placement rule.
        // Spawning it by spawn egg at y 100 above the origin must return an entity, not null.
        for (EntityType<?> type : List.of(ModEntityTypes.SKY_HUNTER.get(), ModEntityTypes.SPLASHER.get(), ModEntityTypes.SHULKER_WHALE.get(),
                ModEntityTypes.BARNACLE.get(), ModEntityTypes.END_BARNACLE.get())) {
            assertTrue(DefaultAttributes.hasSupplier(type), type.toString());
            assertTrue(SpawnPlacements.hasRule(type), type.toString());
            assertNotNull(type.spawn(overworld, new BlockPos(0, 100, 0), MobSpawnType.SPAWN_EGG), type.toString());
        }

        // The ward and the burner sit two blocks apart on x, so each capability lookup reads its
        // own block. Flag 3 runs block updates and notifies clients.
        BlockPos fork = new BlockPos(0, 64, 0), burner = new BlockPos(2, 64, 0);
        overworld.setBlock(fork, ModBlocks.AMETHYST_WARD.get().defaultBlockState(), 3);
        overworld.setBlock(burner, ModBlocks.SPLASHER_BURNER.get().defaultBlockState(), 3);
        assertNotNull(overworld.getCapability(Capabilities.ItemHandler.BLOCK, fork, null));
        assertNotNull(overworld.getCapability(Capabilities.FluidHandler.BLOCK, burner, null));

        // Heat comes from Create's boiler heater registry, keyed by the burner block. NONE gives
        // -1 and SMOULDERING gives 0, while FADING and SEETHING both give 1.
        BoilerHeater heater = BoilerHeater.REGISTRY.get(ModBlocks.SPLASHER_BURNER.get());
        BlockState state = ModBlocks.SPLASHER_BURNER.get().defaultBlockState();
        assertEquals(-1F, heater.getHeat(overworld, burner, state.setValue(SplasherBurnerBlock.HEAT_LEVEL, HeatLevel.NONE)));
        assertEquals(0F, heater.getHeat(overworld, burner, state.setValue(SplasherBurnerBlock.HEAT_LEVEL, HeatLevel.SMOULDERING)));
        assertEquals(1F, heater.getHeat(overworld, burner, state.setValue(SplasherBurnerBlock.HEAT_LEVEL, HeatLevel.FADING)));
        assertEquals(1F, heater.getHeat(overworld, burner, state.setValue(SplasherBurnerBlock.HEAT_LEVEL, HeatLevel.SEETHING)));
    }

    @Test
    void creativeTabsListTheItemsInOrder() {
        // The mod tab must hold exactly these 23 items in this order. The end barnacle egg sits
        // between the two polyps rather than with the other four eggs.
        assertEquals(List.of(ModItems.HAMMERHEAD_SPAWN_EGG.get(), ModItems.SPLASHER_SPAWN_EGG.get(), ModItems.BARNACLE_SPAWN_EGG.get(),
                        ModItems.SHULKER_WHALE_SPAWN_EGG.get(), ModItems.HAMMERHEAD_MEMBRANE.get(), ModItems.MEMBRANE_MATRIX.get(),
                        ModItems.HAMMERHEAD_HANDLE.get(), ModItems.HAMMERHEAD_HAMMER.get(), ModItems.HAMMERHEAD_MEAT.get(),
                        ModItems.COOKED_HAMMERHEAD_MEAT.get(), ModItems.EMPTY_SPLASHER_BURNER.get(), ModItems.SPLASHER_BURNER.get(),
                        ModItems.POLYP.get(), ModItems.END_BARNACLE_SPAWN_EGG.get(), ModItems.END_POLYP.get(), ModItems.RAW_BARNACLE.get(),
                        ModItems.CHORUS_SOUP.get(), ModItems.AMETHYST_FORK.get(), ModItems.FIREPROOF_FORK.get(), ModItems.END_FORK.get(),
                        ModItems.HANDHELD_AMETHYST_RESONATOR.get(), ModItems.HANDHELD_END_RESONATOR.get(),
                        ModItems.HANDHELD_END_RESONATOR_BROKEN.get()),
                items(ModCreativeTabs.SKY_HUNTER_TAB.get()));
        // The vanilla spawn-egg tab must list exactly four items, and the end barnacle egg is not
        // one of them.
        List<Item> eggs = items(vanilla(CreativeModeTabs.SPAWN_EGGS));
        assertEquals(4, eggs.size());
        assertFalse(eggs.contains(ModItems.END_BARNACLE_SPAWN_EGG.get()));
        // Combat lists exactly the handle and the hammer. The functional and redstone tabs list
        // the same six items, and the food tab lists only the raw and cooked meat.
        assertEquals(List.of(ModItems.HAMMERHEAD_HANDLE.get(), ModItems.HAMMERHEAD_HAMMER.get()), items(vanilla(CreativeModeTabs.COMBAT)));
        assertEquals(items(vanilla(CreativeModeTabs.FUNCTIONAL_BLOCKS)), items(vanilla(CreativeModeTabs.REDSTONE_BLOCKS)));
        assertEquals(6, items(vanilla(CreativeModeTabs.REDSTONE_BLOCKS)).size());
        assertEquals(List.of(ModItems.HAMMERHEAD_MEAT.get(), ModItems.COOKED_HAMMERHEAD_MEAT.get()), items(vanilla(CreativeModeTabs.FOOD_AND_DRINKS)));
    }

    @Test
    void commonConfigIsWrittenReadAndCorrected() throws Exception {
        // The file must already exist with its defaults written out, including weight 10 and its
        // comment line. After weight is edited to 55 and maxNearby to 999, a reload keeps 55 but
        // sets maxNearby back to 4, and the corrected 4 is written back into the file.
        Path file = gameDir.resolve("config/sable_hostile_mobs-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("weight = 10"), written);
        assertTrue(written.contains("#Monster spawn weight in the overworld. 0 = disabled."), written);
        Files.writeString(file, written.replace("weight = 10", "weight = 55").replace("maxNearby = 4", "maxNearby = 999"));
        ModLoader.reloadConfigs();
        assertEquals(55, NorteVoConfig.HAMMERHEAD_SPAWN_WEIGHT.get());
        assertEquals(4, NorteVoConfig.HAMMERHEAD_MAX_NEARBY.get());
        assertTrue(Files.readString(file).contains("maxNearby = 4"));
    }

    /**
     * Looks the tab up by its key's location in the built-in registry, so vanilla tabs can be
     * compared like the mod's own.
     */
    private static CreativeModeTab vanilla(ResourceKey<CreativeModeTab> key) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(key.location());
    }

    /**
     * Keeps display order and drops stack counts, so the comparisons check which items appear and
     * in what order, not how many.
     */
    private static List<Item> items(CreativeModeTab tab) {
        return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }
}
