/*
 * Hooks the mod into NeoForge's mod event bus. The constructor attaches the deferred registers for
 * blocks, block entities, entity types, items and creative tabs, registers the common config, and
 * subscribes four listeners. Those listeners fill in attributes and spawn placement rules for the
 * five custom entity types, expose item and fluid capabilities on two block entities, and, when
 * Create is loaded, register the splasher burner as a boiler heat source. Each listener calls
 * get() on holders from these registers, so it relies on the registers being attached to the same
 * bus in this constructor.
 */
package com.nortevo.mod;

import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.nortevo.mod.block.SplasherBurnerBlock;
import com.nortevo.mod.config.NorteVoConfig;
import com.nortevo.mod.entity.BarnacleEntity;
import com.nortevo.mod.entity.EndBarnacleEntity;
import com.nortevo.mod.entity.ShulkerWhaleEntity;
import com.nortevo.mod.entity.NorteVoEntity;
import com.nortevo.mod.entity.SplasherEntity;
import com.nortevo.mod.registry.ModBlockEntities;
import com.nortevo.mod.registry.ModBlocks;
import com.nortevo.mod.registry.ModCreativeTabs;
import com.nortevo.mod.registry.ModEntityTypes;
import com.nortevo.mod.registry.ModItems;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

@Mod(NorteVoMod.MODID)
public class NorteVoMod {
    public static final String MODID = "sable_hostile_mobs";

    public NorteVoMod(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.BLOCKS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        ModEntityTypes.ENTITY_TYPES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.TABS.register(modEventBus);
        // Registered as COMMON, so the ward and fork settings read through NorteVoConfig in tick
        // code are the same on server and client.
        modContainer.registerConfig(ModConfig.Type.COMMON, NorteVoConfig.SPEC);

        modEventBus.addListener(this::onEntityAttributeCreation);
        modEventBus.addListener(this::onRegisterSpawnPlacements);
        modEventBus.addListener(this::onRegisterCapabilities);
        modEventBus.addListener(this::onCommonSetup);
    }

    private void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // A custom living entity type needs an attribute map supplied through this event. Each map
        // is built from the static createAttributes() of the matching entity class.
        event.put(ModEntityTypes.SKY_HUNTER.get(), NorteVoEntity.createAttributes().build());
        event.put(ModEntityTypes.SPLASHER.get(), SplasherEntity.createAttributes().build());
        event.put(ModEntityTypes.SHULKER_WHALE.get(), ShulkerWhaleEntity.createAttributes().build());
        event.put(ModEntityTypes.BARNACLE.get(), BarnacleEntity.createAttributes().build());
        event.put(ModEntityTypes.END_BARNACLE.get(), EndBarnacleEntity.createAttributes().build());
    }

    private void onRegisterSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // REPLACE discards any placement already registered for the type. The predicate is checked
        // together with the placement type and the MOTION_BLOCKING_NO_LEAVES heightmap. The
        // splasher, sky hunter and shulker whale all use ON_GROUND.
        event.register(
                ModEntityTypes.SPLASHER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SplasherEntity::checkSplasherSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                ModEntityTypes.SKY_HUNTER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                NorteVoEntity::checkNorteVoSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        event.register(
                ModEntityTypes.SHULKER_WHALE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ShulkerWhaleEntity::checkSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        // Barnacles use IN_WATER, so a candidate position must be water before checkSpawnRules is
        // consulted.
        event.register(
                ModEntityTypes.BARNACLE.get(),
                SpawnPlacementTypes.IN_WATER,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                BarnacleEntity::checkSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
        // NO_RESTRICTIONS leaves EndBarnacleEntity.checkSpawnRules as the only limit on where it
        // spawns.
        event.register(
                ModEntityTypes.END_BARNACLE.get(),
                SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                EndBarnacleEntity::checkSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE
        );
    }

    private void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face exposes the ward's single shard slot.
        // External inserts are still filtered by the handler's isItemValid.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                ModBlockEntities.AMETHYST_WARD.get(),
                (be, side) -> be.getInventory()
        );

        // Every face of the splasher burner returns the same fluid handler.
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                ModBlockEntities.SPLASHER_BURNER.get(),
                (be, side) -> be.getFluidHandler()
        );
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the body on the main thread after parallel setup, where writing into
        // Create's heater registry happens in order with other mods.
        event.enqueueWork(() -> {
            if (!ModList.get().isLoaded("create")) return;

            // Maps the block's HEAT_LEVEL to a boiler heat value. NONE gives -1, FADING or any
            // level above it gives 1, and any other level (above NONE but below FADING) gives 0.
            BoilerHeater.REGISTRY.register(ModBlocks.SPLASHER_BURNER.get(), (level, pos, state) -> {
                BlazeBurnerBlock.HeatLevel heat =
                        state.getValue(SplasherBurnerBlock.HEAT_LEVEL);
                if (heat == BlazeBurnerBlock.HeatLevel.NONE) return -1F;
                if (heat.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING)) return 1F;
                return 0F;
            });
        });
    }
}
