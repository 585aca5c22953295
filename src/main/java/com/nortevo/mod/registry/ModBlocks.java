/*
 * Registers the mod's blocks with their fixed physical properties: hardness and blast resistance,
 * sound, map colour, occlusion, piston response and light. The Properties suppliers run lazily at
 * block registration. Each light-level lambda reads a state property declared on the block class
 * (ACTIVE or HEAT_LEVEL) and is evaluated per block state, so a device glows only in the matching
 * states. ModBlockEntities and ModItems read these holders with get(), so this register must be on
 * the event bus before those resolve.
 */
package com.nortevo.mod.registry;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.nortevo.mod.block.AmethystWardBlock;
import com.nortevo.mod.block.EndForkBlock;
import com.nortevo.mod.block.EndPolypBlock;
import com.nortevo.mod.block.FireproofForkBlock;
import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.block.SplasherBurnerBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registrations.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("sable_hostile_mobs");

    /**
     * strength(1.5f, 6.0f) means destroy time 1.5 and explosion resistance 6.0. The light lambda
     * maps ACTIVE=true to level 8 and false to 0, so an inactive ward gives no light.
     */
    public static final DeferredBlock<AmethystWardBlock> AMETHYST_WARD =
            BLOCKS.register("amethyst_fork", () -> new AmethystWardBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_PURPLE)
                            .strength(1.5f, 6.0f)
                            .sound(SoundType.AMETHYST)
                            .lightLevel(state -> state.getValue(AmethystWardBlock.ACTIVE) ? 8 : 0)
            ));

    /**
     * Only this device calls requiresCorrectToolForDrops, so mining it without the correct tool
     * drops nothing. It sets no mapColor, unlike the others.
     */
    public static final DeferredBlock<EndForkBlock> END_FORK =
            BLOCKS.register("end_fork", () -> new EndForkBlock(
                    BlockBehaviour.Properties.of()
                            .strength(2.0f, 6.0f)
                            .requiresCorrectToolForDrops()
                            .sound(SoundType.STONE)
                            .lightLevel(state -> state.getValue(EndForkBlock.ACTIVE) ? 8 : 0)
            ));

    /**
     * Highest explosion resistance of the devices (8.0). When ACTIVE it is also brightest of the
     * forks, at level 10 against 8.
     */
    public static final DeferredBlock<FireproofForkBlock> FIREPROOF_FORK =
            BLOCKS.register("fireproof_fork", () -> new FireproofForkBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .strength(2.0f, 8.0f)
                            .sound(SoundType.COPPER)
                            .lightLevel(state -> state.getValue(FireproofForkBlock.ACTIVE) ? 10 : 0)
            ));

    /**
     * noOcclusion keeps neighbouring faces rendered and stops this block from being treated as a
     * light-blocking full cube for culling.
     */
    public static final DeferredBlock<SplasherBurnerBlock> SPLASHER_BURNER =
            BLOCKS.register("splasher_burner", () -> new SplasherBurnerBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .strength(3.0f, 6.0f)
                            .sound(SoundType.NETHERITE_BLOCK)
                            .noOcclusion()
                            .lightLevel(state -> {
                                // HEAT_LEVEL reuses the blaze burner's HeatLevel enum, so light is
                                // decided from that enum rather than from a boolean.
                                BlazeBurnerBlock.HeatLevel heat = state.getValue(SplasherBurnerBlock.HEAT_LEVEL);
                                // Every heat level other than NONE gives the same level 11, with
                                // no step between higher heats. For example, a burner at NONE is
                                // dark, and at any other level it emits 11.
                                return heat == BlazeBurnerBlock.HeatLevel.NONE ? 0 : 11;
                            })
            ));

    /**
     * Strength 0.5 for both hardness and resistance makes it break almost at once.
     * PushReaction.BLOCK stops pistons from moving it at all.
     */
    public static final DeferredBlock<PolypBlock> POLYP =
            BLOCKS.register("polyp", () -> new PolypBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_CYAN)
                            .strength(0.5f, 0.5f)
                            .sound(SoundType.SLIME_BLOCK)
                            .noOcclusion()
                            .pushReaction(PushReaction.BLOCK)
            ));

    /**
     * Identical to POLYP except for the purple map colour.
     */
    public static final DeferredBlock<EndPolypBlock> END_POLYP =
            BLOCKS.register("end_polyp", () -> new EndPolypBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_PURPLE)
                            .strength(0.5f, 0.5f)
                            .sound(SoundType.SLIME_BLOCK)
                            .noOcclusion()
                            .pushReaction(PushReaction.BLOCK)
            ));
}
