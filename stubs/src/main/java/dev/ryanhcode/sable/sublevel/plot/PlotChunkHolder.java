// Stand-in for dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder (Sable), made to run the mod here.
package dev.ryanhcode.sable.sublevel.plot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

/** One plot chunk; the chunk is a view of the level's blocks. */
public class PlotChunkHolder {
    private final LevelChunk chunk;

    public PlotChunkHolder(LevelChunk chunk) {
        this.chunk = chunk;
    }

    public LevelChunk getChunk() {
        return chunk;
    }

    /** Tracks a change for client sync; the stand-in has no clients to sync. */
    public void handleBlockChange(int x, int y, int z, BlockState oldState, BlockState newState) {
    }

    /** Marks a block for client sync; nothing to send here. */
    public void blockChanged(BlockPos pos) {
    }
}
