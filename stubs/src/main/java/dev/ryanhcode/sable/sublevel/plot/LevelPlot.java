// Stand-in for dev.ryanhcode.sable.sublevel.plot.LevelPlot (Sable), made to run the mod here.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import org.jetbrains.annotations.Nullable;

/** The chunks (of the same level) holding a sub-level's blocks, in plot coordinates; local chunk indices count from its first chunk. */
public class LevelPlot {
    private final Level level;
    private final ChunkPos min;
    private final int sizeX, sizeZ;
    private final List<PlotChunkHolder> holders = new ArrayList<>();
    private int minY, maxY;
    private BoundingBox3dc box;

    /** Stand-in: a plot over the chunks around the blocks from..to. */
    public LevelPlot(Level level, BlockPos from, BlockPos to) {
        this.level = level;
        min = new ChunkPos(Math.min(from.getX(), to.getX()) >> 4, Math.min(from.getZ(), to.getZ()) >> 4);
        sizeX = (Math.max(from.getX(), to.getX()) >> 4) - min.x + 1;
        sizeZ = (Math.max(from.getZ(), to.getZ()) >> 4) - min.z + 1;
        minY = Math.min(from.getY(), to.getY());
        maxY = Math.max(from.getY(), to.getY());
        for (int x = 0; x < sizeX; x++) {
            for (int z = 0; z < sizeZ; z++) holders.add(new PlotChunkHolder(level.getChunk(min.x + x, min.z + z)));
        }
        updateBoundingBox();
    }

    public boolean contains(ChunkPos global) {
        return global.x >= min.x && global.x < min.x + sizeX && global.z >= min.z && global.z < min.z + sizeZ;
    }

    public ChunkPos toLocal(ChunkPos global) {
        return new ChunkPos(global.x - min.x, global.z - min.z);
    }

    @Nullable
    public PlotChunkHolder getChunkHolder(ChunkPos local) {
        boolean in = local.x >= 0 && local.x < sizeX && local.z >= 0 && local.z < sizeZ;
        return in ? holders.get(local.x * sizeZ + local.z) : null;
    }

    @Nullable
    public LevelChunk getChunk(ChunkPos local) {
        PlotChunkHolder h = getChunkHolder(local);
        return h == null ? null : h.getChunk();
    }

    public List<PlotChunkHolder> getLoadedChunks() {
        return holders;
    }

    /** Widens the height scanned by updateBoundingBox to a new block. */
    public void onBlockChange(BlockPos pos, BlockState state) {
        if (state.isAir()) return;
        minY = Math.min(minY, pos.getY());
        maxY = Math.max(maxY, pos.getY());
    }

    /** Refits the plot-space box to the non-air blocks in the plot. */
    public void updateBoundingBox() {
        int[] lo = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE};
        int[] hi = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int x = min.x * 16; x < (min.x + sizeX) * 16; x++) {
            for (int z = min.z * 16; z < (min.z + sizeZ) * 16; z++) {
                for (int y = minY; y <= maxY; y++) {
                    if (level.getBlockState(new BlockPos(x, y, z)).isAir()) continue;
                    int[] p = {x, y, z};
                    for (int i = 0; i < 3; i++) {
                        lo[i] = Math.min(lo[i], p[i]);
                        hi[i] = Math.max(hi[i], p[i] + 1);
                    }
                }
            }
        }
        box = lo[0] > hi[0] ? new BoundingBox3d(min.x * 16, minY, min.z * 16, min.x * 16, minY, min.z * 16)
                : new BoundingBox3d(lo[0], lo[1], lo[2], hi[0], hi[1], hi[2]);
    }

    /** Stand-in: the plot-space box from the last updateBoundingBox. */
    public BoundingBox3dc getBoundingBox() {
        return box;
    }
}
