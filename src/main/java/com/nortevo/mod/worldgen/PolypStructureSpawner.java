/*
 * Finds shipwreck and beached shipwreck structures in freshly generated chunks and, a few ticks
 * later, places up to three waterlogged polyp blocks inside each. onChunkLoad only records the
 * work: it keys each bounding box, skips keys already in SEEN and appends the rest to QUEUE.
 * onServerTick takes one box every TICK_STRIDE ticks and passes it to placeInBox. placeInBox
 * samples random positions, slides each down to a water spot over a sturdy floor and sets the
 * block. SEEN and QUEUE are static and shared by all levels.
 */
package com.nortevo.mod.worldgen;

import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Places a few waterlogged polyps inside shipwrecks found in newly generated chunks. */
@EventBusSubscriber(modid = "sable_hostile_mobs")
public final class PolypStructureSpawner {
    private static final int MAX_PER_STRUCTURE = 3;
    private static final int ATTEMPTS = 24;
    private static final int TICK_STRIDE = 5;

    private static final Set<Long> SEEN = new HashSet<>();
    private static final Queue<Pending> QUEUE = new ArrayDeque<>();
    /**
     * Counts only ticks on which QUEUE is non-empty, so waiting boxes are taken one at a time on
     * every fifth such tick.
     */
    private static int tickCounter;

    private PolypStructureSpawner() {
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!event.isNewChunk()) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }
        ChunkPos cp = chunk.getPos();
        // A structure is kept only when its registry key is one of the two shipwreck keys; a
        // structure with no key maps to false.
        var starts = level.structureManager().startsForStructure(cp, structure -> {
            Registry<Structure> reg = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
            return reg.getResourceKey(structure).map(k ->
                    k == BuiltinStructures.SHIPWRECK
                            || k == BuiltinStructures.SHIPWRECK_BEACHED).orElse(false);
        });
        for (StructureStart start : starts) {
            if (start == null || !start.isValid()) {
                continue;
            }
            BoundingBox box = start.getBoundingBox();
            long id = boxKey(box);
            // The same box can come up again from another chunk load; add returns false for a key
            // already present, so each box is queued once.
            if (!SEEN.add(id)) {
                continue;
            }
            QUEUE.add(new Pending(level, box));
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (QUEUE.isEmpty()) {
            return;
        }
        tickCounter++;
        if (tickCounter % TICK_STRIDE != 0) {
            return;
        }
        Pending next = QUEUE.poll();
        if (next == null) {
            return;
        }
        ServerLevel level = next.level();
        // The entry has already been removed from QUEUE, so a box drawn while the server is
        // stopped is dropped; a box whose placement throws is discarded the same way.
        if (level.getServer() == null || level.getServer().isStopped()) {
            return;
        }
        try {
            placeInBox(level, next.box());
        } catch (Exception ignored) {
        }
    }

    private static void placeInBox(ServerLevel level, BoundingBox box) {
        RandomSource random = level.getRandom();
        int placed = 0;
        // Each span is at least 1, so nextInt always gets a positive bound and every sample lands
        // between the box's minimum and maximum corners.
        int xSpan = Math.max(1, box.getXSpan());
        int ySpan = Math.max(1, box.getYSpan());
        int zSpan = Math.max(1, box.getZSpan());
        // At most 24 samples are tried and placement stops after three successes, so a box with
        // little water may get fewer polyps or none.
        for (int i = 0; i < ATTEMPTS && placed < MAX_PER_STRUCTURE; i++) {
            BlockPos pos = new BlockPos(
                    box.minX() + random.nextInt(xSpan),
                    box.minY() + random.nextInt(ySpan),
                    box.minZ() + random.nextInt(zSpan));
            if (!box.isInside(pos) || !level.isLoaded(pos)) {
                continue;
            }
            if (!isValidPolypSpot(level, pos)) {
                boolean found = false;
                // drop 0 re-tests pos itself, so the search covers pos and the five blocks under
                // it, stopping at the box edge or at an unloaded position.
                for (int drop = 0; drop < 6; drop++) {
                    BlockPos down = pos.below(drop);
                    if (!box.isInside(down) || !level.isLoaded(down)) {
                        break;
                    }
                    if (isValidPolypSpot(level, down)) {
                        pos = down;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }
            }
            int stage = 1 + random.nextInt(3);
            BlockState state = ModBlocks.POLYP.get().defaultBlockState()
                    .setValue(PolypBlock.STAGE, stage)
                    .setValue(PolypBlock.WATERLOGGED, true);
            // UPDATE_CLIENTS sends the change to clients without neighbour updates; only a
            // successful setBlock counts toward the three, and the stage chosen above is 1, 2 or 3
            // with equal odds.
            if (level.setBlock(pos, state, Block.UPDATE_CLIENTS)) {
                placed++;
            }
        }
    }

    private static boolean isValidPolypSpot(ServerLevel level, BlockPos pos) {
        if (!level.getFluidState(pos).is(FluidTags.WATER)) {
            return false;
        }
        BlockState here = level.getBlockState(pos);
        if (here.is(ModBlocks.POLYP.get())) {
            return false;
        }
        // Only a replaceable block is taken, so a waterlogged block of the structure stays; the
        // block below must also have a sturdy top face.
        if (!here.canBeReplaced()) {
            return false;
        }
        BlockState below = level.getBlockState(pos.below());
        return below.isFaceSturdy(level, pos.below(), Direction.UP);
    }

    /** Packs the box's minimum corner and horizontal spans into one key for de-duplication. */
    private static long boxKey(BoundingBox box) {
        // For example, minX 100, minY -60, minZ 40, xSpan 20 and zSpan 15 give the fields 0x0064,
        // 0xFFC4, 0x0028, 0x14 and 0x0F, since a negative value keeps only its low bits.
        return ((long) box.minX() & 0xFFFFL) << 48
                | ((long) box.minY() & 0xFFFFL) << 32
                | ((long) box.minZ() & 0xFFFFL) << 16
                | ((long) box.getXSpan() & 0xFFL) << 8
                | ((long) box.getZSpan() & 0xFFL);
    }

    private record Pending(ServerLevel level, BoundingBox box) {
    }
}
