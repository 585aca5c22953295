/*
 * Sets up a deferred register of block entity types under the sable_hostile_mobs namespace, with
 * one holder per device block. Each supplier runs only when the register fires during registry
 * events. Each one calls a ModBlocks holder's get() to tie the type to its block, which works
 * because blocks are registered before block entity types. Registry IDs mirror the block IDs, so
 * AMETHYST_WARD is stored as amethyst_fork, the same ID its block and item use.
 */
package com.nortevo.mod.registry;

import com.nortevo.mod.block.entity.AmethystWardBlockEntity;
import com.nortevo.mod.block.entity.EndForkBlockEntity;
import com.nortevo.mod.block.entity.EndPolypBlockEntity;
import com.nortevo.mod.block.entity.FireproofForkBlockEntity;
import com.nortevo.mod.block.entity.SplasherBurnerBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block entities for the mod's devices (Forks, etc.).
 */
public class ModBlockEntities {
    /**
     * Until this register is attached to the mod event bus and its registry event has run, get()
     * on the holders below has nothing to return.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "sable_hostile_mobs");

    /**
     * Builder.of takes the entity constructor and the blocks allowed to host it. Only the
     * amethyst_fork block is listed, so this type is valid only on that block.
     */
    @SuppressWarnings("DataFlowIssue") // null Type is fine with DeferredRegister
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AmethystWardBlockEntity>> AMETHYST_WARD =
            BLOCK_ENTITIES.register("amethyst_fork", () ->
                    BlockEntityType.Builder.of(AmethystWardBlockEntity::new, ModBlocks.AMETHYST_WARD.get()).build(null));

    @SuppressWarnings("DataFlowIssue")
    // null Type is fine with DeferredRegister
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FireproofForkBlockEntity>> FIREPROOF_FORK =
            BLOCK_ENTITIES.register("fireproof_fork", () ->
                    BlockEntityType.Builder.of(FireproofForkBlockEntity::new, ModBlocks.FIREPROOF_FORK.get()).build(null));

    @SuppressWarnings("DataFlowIssue")
    // null Type is fine with DeferredRegister
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EndForkBlockEntity>> END_FORK =
            BLOCK_ENTITIES.register("end_fork", () ->
                    BlockEntityType.Builder.of(EndForkBlockEntity::new, ModBlocks.END_FORK.get()).build(null));

    @SuppressWarnings("DataFlowIssue")
    // null Type is fine with DeferredRegister
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SplasherBurnerBlockEntity>> SPLASHER_BURNER =
            BLOCK_ENTITIES.register("splasher_burner", () ->
                    BlockEntityType.Builder.of(SplasherBurnerBlockEntity::new, ModBlocks.SPLASHER_BURNER.get()).build(null));

    /**
     * PolypBlockEntity is written out by its full name rather than imported, but it is bound to
     * ModBlocks.POLYP the same way as the others.
     */
    @SuppressWarnings("DataFlowIssue")
    // null Type is fine with DeferredRegister
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<com.nortevo.mod.block.entity.PolypBlockEntity>> POLYP =
            BLOCK_ENTITIES.register("polyp", () ->
                    BlockEntityType.Builder.of(com.nortevo.mod.block.entity.PolypBlockEntity::new, ModBlocks.POLYP.get()).build(null));

    /**
     * Bound only to END_POLYP, so polyp and end polyp blocks each need their own type.
     */
    @SuppressWarnings("DataFlowIssue")
    // null Type is fine with DeferredRegister
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EndPolypBlockEntity>> END_POLYP =
            BLOCK_ENTITIES.register("end_polyp", () ->
                    BlockEntityType.Builder.of(EndPolypBlockEntity::new, ModBlocks.END_POLYP.get()).build(null));
}
