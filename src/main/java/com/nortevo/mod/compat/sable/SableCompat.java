/*
 * Bridges mob AI to Sable airships (sub-levels), which mobs can find, approach, chip and grow
 * polyps on. The finders walk every sub-level in a level's container, skip those reaching below an
 * altitude floor or smaller than a volume floor, and return the nearest as an untyped handle.
 * Later calls take that handle back and check that it is still a live SubLevel, so a removed
 * airship makes them return null, false or a default. Hull edits convert a world point into plot
 * space through the logical pose, pick a plot block, and then write it through the chunk holder
 * and plot so the change is tracked. Chipping is deferred to the server thread, while placement
 * runs at once and must be called server-side.
 */
package com.nortevo.mod.compat.sable;

import com.nortevo.mod.block.PolypBlock;
import com.nortevo.mod.registry.ModBlocks;
import com.nortevo.mod.util.BlockBreakHelper;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * Static-only helper whose handles are plain Objects, so callers need no compile-time dependency
 * on Sable types.
 */
public final class SableCompat {

    /**
     * Never instantiated; every member is static.
     */
    private SableCompat() {
    }

    // Sub-levels whose bounding box volume is below this are too small to
    // count as airships.
    private static final double MIN_VOLUME = 8.0;

    /**
     * Master switch for the hull-chipping and hull-placement paths. When
     * {@code false} those methods return {@code false} without touching the
     * sub-level.
     */
    private static final boolean HULL_CHIPPING_ENABLED = true;

    // Manhattan radius searched around the contact point when placing on the hull.
    private static final int PLACE_SEARCH_RADIUS = 2;

    /**
     * Finds the nearest Sable sub-level within {@code range} blocks of
     * {@code mob} (measured to its bounding box center), skipping tiny ones
     * and ones whose bounding box reaches below {@code minAltitude}. Returns
     * the {@link SubLevel} as an opaque handle, or {@code null} when none.
     */
    public static Object findNearestAirship(Mob mob, double range, double minAltitude) {
        // A level without a Sable container has no airships, so the search yields null.
        SubLevelContainer container = SubLevelContainer.getContainer(mob.level());
        if (container == null) {
            return null;
        }
        Vec3 mobPos = mob.position();
        SubLevel closest = null;
        // Starting the best distance at range squared means only strictly closer sub-levels win;
        // one exactly at range is not returned.
        double closestDistSqr = range * range;
        for (SubLevel subLevel : container.getAllSubLevels()) {
            // Skip sub-levels reaching below the minimum altitude.
            if (subLevel.boundingBox().minY() < minAltitude) {
                // The check uses the box's lowest point, so an airship dipping even partly below
                // the floor is ignored.
                continue;
            }
            // Skip tiny sub-levels.
            if (subLevel.boundingBox().volume() < MIN_VOLUME) {
                continue;
            }
            // Distance is measured to the box center, so a long airship may be skipped even when
            // its hull is in reach; findNearestAirshipNear measures to the box instead.
            Vec3 worldPos = centerOf(subLevel);
            double distSqr = mobPos.distanceToSqr(worldPos);
            if (distSqr < closestDistSqr) {
                closestDistSqr = distSqr;
                closest = subLevel;
            }
        }
        return closest;
    }

    /**
     * World-space position of a tracked airship handle, or {@code null} if
     * the handle is stale (not a SubLevel, or the sub-level was removed).
     */
    public static Vec3 getWorldPosition(Object airshipHandle) {
        // A handle is usable only while it is a SubLevel that has not been removed; anything else
        // reads as stale.
        if (airshipHandle instanceof SubLevel subLevel && !subLevel.isRemoved()) {
            return centerOf(subLevel);
        }
        return null;
    }

    /**
     * Nearest sable sub-level ranked by the distance from {@code pos} to the
     * closest point of its bounding box, not to its center, so a large
     * airship whose hull passes close by is found even when its center is
     * out of range.
     */
    public static Object findNearestAirshipNear(Level level, Vec3 pos, double range, double minAltitude) {
        SubLevelContainer container = SubLevelContainer.getContainer(level);
        if (container == null) {
            return null;
        }
        SubLevel closest = null;
        double closestDistSqr = range * range;
        for (SubLevel subLevel : container.getAllSubLevels()) {
            if (subLevel.boundingBox().minY() < minAltitude) {
                continue;
            }
            if (subLevel.boundingBox().volume() < MIN_VOLUME) {
                continue;
            }
            BoundingBox3dc box = subLevel.boundingBox();
            // Each axis gap is zero inside the box and positive outside it; for a box spanning x 0
            // to 10, pos.x = -3 gives dx = 3, and pos.x = 5 gives max(-5, max(0, -5)) = 0.
            double dx = Math.max(box.minX() - pos.x, Math.max(0.0, pos.x - box.maxX()));
            double dy = Math.max(box.minY() - pos.y, Math.max(0.0, pos.y - box.maxY()));
            double dz = Math.max(box.minZ() - pos.z, Math.max(0.0, pos.z - box.maxZ()));
            // A point inside the box has distance 0 and beats every sub-level that is not also
            // containing it.
            double distSqr = dx * dx + dy * dy + dz * dz;
            if (distSqr < closestDistSqr) {
                closestDistSqr = distSqr;
                closest = subLevel;
            }
        }
        return closest;
    }

    /**
     * Nearest sub-level whose box comes within {@code range} of {@code pos}, at any altitude: the
     * hull a barnacle larva settles on.
     */
    public static Object findNearestSubLevel(Level level, Vec3 pos, double range) {
        return findNearestAirshipNear(level, pos, range, Double.NEGATIVE_INFINITY);
    }

    /**
     * Schedules a hull chip near {@code worldContactPoint} on the server
     * thread. Returns {@code true} when the chip was scheduled.
     */
    public static boolean tryChipHullForced(Object airshipHandle, Vec3 worldContactPoint, Mob attacker) {
        if (!HULL_CHIPPING_ENABLED) {
            return false;
        }
        // Stale handles are rejected before any work is queued.
        if (!(airshipHandle instanceof SubLevel subLevel) || subLevel.isRemoved()) {
            return false;
        }
        if (attacker.level() instanceof ServerLevel serverLevel) {
            // The chip runs later on the server thread, so the caller is never blocked on plot
            // reads.
            serverLevel.getServer().execute(() -> {
                // The airship may be removed between scheduling and running, so removal is checked
                // again.
                if (subLevel.isRemoved()) return;
                chipBlockSafe(subLevel, worldContactPoint, attacker, serverLevel);
            });
            // True means only that the task was queued; the break roll or block lookup can still
            // leave the hull untouched.
            return true;
        }
        return false;
    }

    /**
     * Approximate attack reach for a mob targeting {@code airshipHandle}:
     * the cube root of the bounding box volume × 0.75 + 2.0, or 3.0 for a
     * stale handle.
     */
    public static double getApproxAttackRange(Object airshipHandle) {
        if (!(airshipHandle instanceof SubLevel subLevel) || subLevel.isRemoved()) {
            return 3.0;
        }
        // Volume is floored at 1 so the cube root stays at least 1; a 64-block box gives cbrt 4,
        // so 4 × 0.75 + 2 = 5 blocks of reach.
        double approxSize = Math.cbrt(Math.max(subLevel.boundingBox().volume(), 1.0));
        return approxSize * 0.75 + 2.0;
    }

    /**
     * World-space center of a sub-level. {@code BoundingBox3dc.center(Vector3d)}
     * fills a JOML {@link org.joml.Vector3d}; copies into a vanilla
     * {@link Vec3}.
     */
    private static Vec3 centerOf(SubLevel subLevel) {
        // The center is read fresh from the bounding box on each call, so it follows the airship
        // as it moves.
        Vector3d center = subLevel.boundingBox().center(new Vector3d());
        return new Vec3(center.x, center.y, center.z);
    }

    /**
     * Chips a hull block at {@code worldContactPoint} when {@code attacker}
     * rams the airship. The world contact is transformed into plot space
     * using {@link dev.ryanhcode.sable.sublevel.SubLevel#logicalPose}, the
     * nearest solid plot block is found and, if the break roll succeeds,
     * removed with drops and break feedback.
     *
     * <p>No-op when {@link #HULL_CHIPPING_ENABLED} is false.</p>
     */
    public static boolean tryChipHullOnRam(Object airshipHandle, Vec3 worldContactPoint, Mob attacker) {
        if (!HULL_CHIPPING_ENABLED) {
            return false;
        }
        if (!(airshipHandle instanceof SubLevel subLevel) || subLevel.isRemoved()) {
            return false;
        }
        if (attacker.level() instanceof ServerLevel serverLevel) {
            // Defer to the server thread so the plot reads run in the server
            // tick rather than in the caller's context.
            serverLevel.getServer().execute(() -> {
                if (subLevel.isRemoved()) return;
                chipBlockSafe(subLevel, worldContactPoint, attacker, serverLevel);
            });
            return true;
        }
        // Client side: nothing to chip.
        return false;
    }

    /** Deferred, fully-guarded chip body — runs on the server thread. */
    private static void chipBlockSafe(SubLevel subLevel, Vec3 worldContactPoint,
                                      Mob attacker, ServerLevel serverLevel) {
        // Every step runs inside one try so any failure ends the task quietly rather than escaping
        // it.
        try {
            LevelPlot plot = subLevel.getPlot();
            // The inverse pose maps the world contact into the sub-level's plot coordinates, where
            // its blocks live.
            Vec3 plotSpace = subLevel.logicalPose().transformPositionInverse(worldContactPoint);
        BlockPos contact = BlockPos.containing(plotSpace.x, plotSpace.y, plotSpace.z);

        // The contact cell is often air beside the hull, so the target is searched nearby,
        // widening to the whole plot if needed.
        BlockPos target = findNearestSolid(plot, contact);
        if (target == null) {
            return;
        }

        // Chunk holder lookups take plot-local chunk indices; convert the
        // global chunk position first.
        ChunkPos globalChunk = new ChunkPos(target);
        // A target outside the plot's chunks cannot be written through a holder, so the chip is
        // dropped.
        if (!plot.contains(globalChunk)) {
            return;
        }
        PlotChunkHolder holder = plot.getChunkHolder(plot.toLocal(globalChunk));
        if (holder == null) {
            return;
        }
        LevelChunk chunk = holder.getChunk();
        if (chunk == null) {
            return;
        }
        BlockState oldState = chunk.getBlockState(target);
        // A negative destroy speed marks an unbreakable block, which is never chipped.
        if (oldState.isAir() || oldState.getDestroySpeed(serverLevel, target) < 0f) {
            return;
        }

        // Roll whether this swing breaks the block; a miss leaves the hull intact.
        if (!BlockBreakHelper.rollBreak(serverLevel, target, oldState, attacker)) {
            return;
        }

        BlockState air = Blocks.AIR.defaultBlockState();
        // The block entity is removed before the state changes so none is left behind at an air
        // position.
        chunk.removeBlockEntity(target);
        chunk.setBlockState(target, air, false);
        // The holder takes chunk-local x and z, hence the & 15; world x 37 becomes 5, while y
        // stays absolute.
        holder.handleBlockChange(target.getX() & 15, target.getY(), target.getZ() & 15, oldState, air);
        holder.blockChanged(target);
        // The plot is told of the change and then refits its bounding box, so breaking an outer
        // block can shrink the airship's box.
        plot.onBlockChange(target, air);
        plot.updateBoundingBox();

        // Drop the broken hull block's loot at the impact point, with the
        // attacker and its main-hand item as breaker and tool.
        Block.dropResources(oldState, serverLevel, BlockPos.containing(worldContactPoint),
                null, attacker, attacker.getMainHandItem());
        // Block break sound + particles at the impact point.
        serverLevel.levelEvent(2001, BlockPos.containing(worldContactPoint),
                Block.getId(oldState));
        } catch (Throwable t) {
            // Never let a failure escape the deferred task.
            t.printStackTrace();
        }
    }

    /**
     * Finds the solid plot block nearest {@code prefer}: first within a
     * Manhattan radius of 3 (see {@link #isSolidInPlot}), then by scanning
     * every non-air block in the plot's loaded chunks.
     */
    private static BlockPos findNearestSolid(LevelPlot plot, BlockPos prefer) {
        // A radius of 3 only admits full-collision, non-polyp blocks; the fallback below accepts
        // any non-air block.
        BlockPos near = findSolidInRadius(plot, prefer, 3);
        if (near != null) return near;
        // Fall back to a full scan of loaded plot sections, still preferring
        // blocks closest to `prefer`.
        BlockPos best = null;
        // Long.MAX_VALUE means no block yet; if every loaded section is air, best stays null and
        // the caller gives up.
        long bestDist = Long.MAX_VALUE;
        for (PlotChunkHolder holder : plot.getLoadedChunks()) {
            LevelChunk chunk = holder.getChunk();
            if (chunk == null) continue;
            ChunkPos cp = chunk.getPos();
            // Chunk minimum block coordinates turn section-local lx and lz into absolute plot
            // positions.
            int baseX = cp.getMinBlockX(), baseZ = cp.getMinBlockZ();
            LevelChunkSection[] sections = chunk.getSections();
            for (int si = 0; si < sections.length; ++si) {
                LevelChunkSection section = sections[si];
                if (section == null || section.hasOnlyAir()) continue;
                // Shifting the section Y left by 4 gives its lowest block Y, since each section is
                // 16 blocks tall.
                int baseY = chunk.getSectionYFromSectionIndex(si) << 4;
                for (int ly = 0; ly < 16; ++ly) for (int lz = 0; lz < 16; ++lz) for (int lx = 0; lx < 16; ++lx) {
                    BlockState state = section.getBlockState(lx, ly, lz);
                    // Any non-air block counts in the full scan.
                    if (state.isAir()) continue;
                    int x = baseX + lx, y = baseY + ly, z = baseZ + lz;
                    // Differences are widened to long before squaring so large plot coordinates
                    // cannot overflow the distance.
                    long dx = (long) x - prefer.getX(), dy = (long) y - prefer.getY(), dz = (long) z - prefer.getZ();
                    long dist = dx * dx + dy * dy + dz * dz;
                    // The strict comparison keeps the first block met on a tie, so scan order
                    // (chunk, section, y, z, x) breaks ties.
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = new BlockPos(x, y, z);
                    }
                }
            }
        }
        return best;
    }

    /** Nearest solid within a Manhattan radius of {@code around}, or null. */
    private static BlockPos findSolidInRadius(LevelPlot plot, BlockPos around, int radius) {
        // The center is tested first, so a solid contact cell is returned unchanged.
        if (isSolidInPlot(plot, around)) return around;
        // withinManhattan reuses one mutable position, so a hit is copied with immutable before it
        // is returned.
        for (BlockPos pos : BlockPos.withinManhattan(around, radius, radius, radius)) {
            if (isSolidInPlot(plot, pos)) {
                return pos.immutable();
            }
        }
        return null;
    }

    // Chip target detection delegates to isValidHullSupport.
    private static boolean isSolidInPlot(LevelPlot plot, BlockPos pos) {
        return isValidHullSupport(plot, pos);
    }

    /**
     * A plot block counts as hull when it is not air, not a polyp, and has a
     * full-block collision shape.
     */
    private static boolean isValidHullSupport(LevelPlot plot, BlockPos pos) {
        ChunkPos globalChunk = new ChunkPos(pos);
        // Positions outside the plot's chunks are never hull, even if the world has blocks there.
        if (!plot.contains(globalChunk)) return false;
        LevelChunk chunk = plot.getChunk(plot.toLocal(globalChunk));
        if (chunk == null) return false;
        BlockState state = chunk.getBlockState(pos);
        if (state.isAir()) return false;
        // Polyps are excluded so one polyp is never chipped or used as a chip target in place of
        // the hull beneath it.
        if (state.is(ModBlocks.POLYP.get())
            || state.is(ModBlocks.END_POLYP.get())) {
            return false;
        }
        // Only a full-block collision shape counts, so slabs, stairs and other partial blocks are
        // passed over.
        return Block.isShapeFullBlock(state.getCollisionShape(chunk, pos));
    }

    /**
     * World-space point on the sub-level's AABB nearest {@code from}, or
     * {@code null} for a stale handle. Clamping to the AABB avoids scanning
     * plot chunks.
     */
    public static Vec3 getHullApproachPoint(Object handle, Vec3 from) {
        if (!(handle instanceof SubLevel subLevel) || subLevel.isRemoved()) return null;
        BoundingBox3dc box = subLevel.boundingBox();
        // Each axis is clamped into the box; from.x = 20 with a box spanning 0 to 10 gives 10, and
        // points already inside come back unchanged.
        double x = Math.min(Math.max(from.x, box.minX()), box.maxX());
        double y = Math.min(Math.max(from.y, box.minY()), box.maxY());
        double z = Math.min(Math.max(from.z, box.minZ()), box.maxZ());
        return new Vec3(x, y, z);
    }

    /** {@code true} when {@code handle} is a live (non-removed) sub-level. */
    public static boolean isSubLevelValid(Object handle) {
        // Same liveness test used by every handle-taking method.
        return (handle instanceof SubLevel s) && !s.isRemoved();
    }

    /** True when {@code s} is a polyp block (either flavour). */
    private static boolean isPolypState(BlockState s) {
        return s.is(ModBlocks.POLYP.get())
                || s.is(ModBlocks.END_POLYP.get());
    }

    /**
     * Cached plot-block reader so neighbour tests don't re-resolve the
     * global→local chunk lookup for every position. Caches the LevelChunk
     * even when absent (a position can map to a chunk not covered by this
     * plot).
     */
    private static final class PlotReader {
        private final LevelPlot plot;
        /**
         * Keyed by packed chunk position; a null value records that the chunk is outside the plot
         * or not loaded.
         */
        private final HashMap<Long, LevelChunk> chunks = new HashMap<>();
        PlotReader(LevelPlot plot) { this.plot = plot; }

        /** Cached LevelChunk for a position's chunk, or null. */
        @Nullable
        LevelChunk chunk(BlockPos pos) {
            long key = ChunkPos.asLong(pos);
            // containsKey is checked rather than a null from get, so cached misses are not looked
            // up again.
            if (chunks.containsKey(key)) return chunks.get(key);
            ChunkPos gc = new ChunkPos(pos);
            // Only chunks the plot contains are converted to local indices and fetched.
            LevelChunk c = plot.contains(gc) ? plot.getChunk(plot.toLocal(gc)) : null;
            chunks.put(key, c);
            return c;
        }

        @Nullable
        BlockState state(BlockPos pos) {
            LevelChunk c = chunk(pos);
            // Null means the position lies outside the plot's reachable chunks, which callers
            // treat as unusable.
            return c == null ? null : c.getBlockState(pos);
        }

        /** Plot block that can be a polyp anchor: not air, not a polyp, sturdy toward the polyp. */
        boolean isHullSupport(BlockPos pos, Direction faceTowardPolyp) {
            LevelChunk c = chunk(pos);
            if (c == null) return false;
            BlockState st = c.getBlockState(pos);
            if (st.isAir() || isPolypState(st)) return false;
            // The neighbour must present a sturdy face toward the candidate, so the placed block
            // has something to rest on.
            return st.isFaceSturdy(c, pos, faceTowardPolyp);
        }
    }

    /**
     * Places {@code state} on the sub-level's hull near {@code worldContact}:
     * finds the nearest air or replaceable, non-polyp plot position with a
     * sturdy hull neighbour, orients {@link PolypBlock#FACING} away from that
     * neighbour when present, and writes the block via the chunk-holder path
     * so Sable syncs it. Server-side only. Returns true on success.
     */
    public static boolean tryPlaceOnHull(Object handle, Vec3 worldContact, BlockState state, Level level) {
        if (!HULL_CHIPPING_ENABLED) {
            return false;
        }
        if (!(handle instanceof SubLevel subLevel) || subLevel.isRemoved()) {
            return false;
        }
        // Plot writes are made only on a server level; client calls do nothing.
        if (!(level instanceof ServerLevel)) {
            return false;
        }
        try {
            LevelPlot plot = subLevel.getPlot();
            Vec3 plotSpace = subLevel.logicalPose().transformPositionInverse(worldContact);
            // The contact is converted to plot space the same way as in chipping, so both paths
            // aim at the same cells.
            BlockPos contact = BlockPos.containing(plotSpace.x, plotSpace.y, plotSpace.z);

            // BlockPos.withinManhattan iterates from the center outward, so the
            // first candidate with a hull support is the closest.
            PlotReader reader = new PlotReader(plot);
            BlockPos placeAt = null;
            // UP is only a default; it is never used because no placement happens when nothing is
            // found.
            Direction attachFacing = Direction.UP;
            outer:
            for (BlockPos cand : BlockPos.withinManhattan(contact, PLACE_SEARCH_RADIUS, PLACE_SEARCH_RADIUS, PLACE_SEARCH_RADIUS)) {
                BlockState cur = reader.state(cand);
                // Positions outside the plot or already holding a polyp are skipped, so polyps
                // never stack inside each other.
                if (cur == null || isPolypState(cur)) continue;
                // Only air or replaceable blocks such as grass can be overwritten.
                if (!cur.isAir() && !cur.canBeReplaced()) continue; // skip non-replaceable blocks

                for (Direction dir : Direction.values()) {
                    // For dir = UP the support tested is the block below the candidate, and its UP
                    // face must be sturdy; directions are tried in enum order and the first match
                    // wins.
                    if (reader.isHullSupport(cand.relative(dir.getOpposite()), dir)) {
                        placeAt = cand.immutable();
                        attachFacing = dir;
                        break outer;
                    }
                }
            }
            // No usable cell within radius 2 means no placement and a false result.
            if (placeAt == null) return false;
            // Orient the polyp's attachment facing away from its hull support.
            if (state.hasProperty(PolypBlock.FACING)) {
                state = state.setValue(PolypBlock.FACING, attachFacing);
            }

            // Place via the chunk-holder path so Sable syncs to clients.
            ChunkPos globalChunk = new ChunkPos(placeAt);
            // The chunk is resolved again through its holder because writes must go through the
            // holder for tracking.
            if (!plot.contains(globalChunk)) return false;
            PlotChunkHolder holder = plot.getChunkHolder(plot.toLocal(globalChunk));
            if (holder == null) return false;
            LevelChunk chunk = holder.getChunk();
            if (chunk == null) return false;

            BlockState oldState = chunk.getBlockState(placeAt);
            // Refusing when the same block or any polyp is already there keeps repeated calls from
            // rewriting one cell.
            if (oldState.is(state.getBlock()) || isPolypState(oldState)) return false; // already placed here

            // Unlike chipping, no block entity is cleared first, since the target was air or
            // replaceable.
            chunk.setBlockState(placeAt, state, false);
            holder.handleBlockChange(placeAt.getX() & 15, placeAt.getY(), placeAt.getZ() & 15, oldState, state);
            holder.blockChanged(placeAt);
            plot.onBlockChange(placeAt, state);
            // The plot refits its bounding box, so a polyp grown past the old edge enlarges the
            // airship's box.
            plot.updateBoundingBox();
            return true;
        } catch (Throwable t) {
            // Never let a failed placement escape to the caller.
            t.printStackTrace();
            // A failure anywhere reports no placement rather than throwing.
            return false;
        }
    }

    /**
     * True if some live sub-level whose {@link LevelPlot} contains
     * {@code plotPos} has world water at, or directly adjacent to, that plot
     * position's world projection. Returns {@code false} when no sub-level
     * contains the plot pos, no water surrounds it, or anything fails.
     */
    public static boolean hasWorldWaterNearPlotBlock(Level beLevel, BlockPos plotPos) {
        try {
            SubLevelContainer container = SubLevelContainer.getContainer(beLevel);
            // When the given level yields no container, a server level is asked again before
            // giving up.
            if (container == null && beLevel instanceof ServerLevel server) {
                container = SubLevelContainer.getContainer(server);
            }
            if (container == null) return false;
            ChunkPos cp = new ChunkPos(plotPos);
            for (SubLevel subLevel : container.getAllSubLevels()) {
                if (subLevel.isRemoved()) continue;
                LevelPlot plot = subLevel.getPlot();
                // Only sub-levels whose plot holds a loaded chunk at plotPos are checked, since
                // only they can own this block.
                if (!plot.contains(cp) || plot.getChunk(plot.toLocal(cp)) == null) continue;

                // The forward pose maps the block center from plot space into the world the
                // airship is flying in.
                Vec3 world = subLevel.logicalPose().transformPosition(Vec3.atCenterOf(plotPos));
                Level worldLevel = subLevel.getLevel();
                if (worldLevel == null) continue;
                BlockPos wp = BlockPos.containing(world);
                // Water at the projected cell or at any of its six face neighbours counts;
                // diagonal cells are not checked.
                if (worldLevel.getFluidState(wp).is(FluidTags.WATER)) return true;
                for (Direction d : Direction.values()) {
                    if (worldLevel.getFluidState(wp.relative(d)).is(FluidTags.WATER)) return true;
                }
            }
            return false;
        } catch (Throwable e) {
            // Any failure reads as no water, so callers never see an exception.
            return false;
        }
    }
}
