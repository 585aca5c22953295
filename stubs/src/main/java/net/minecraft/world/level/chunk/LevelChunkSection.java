// Stand-in for net.minecraft.world.level.chunk.LevelChunkSection (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final LevelChunk chunk;
    private final int sectionY;

    LevelChunkSection(LevelChunk chunk, int sectionY) {
        this.chunk = chunk;
        this.sectionY = sectionY;
    }

    /**
     * This stub reads the level through the chunk rather than storage held by the section, as
     * Minecraft does.
     */
    public BlockState getBlockState(int x, int y, int z) {
        return chunk.getBlockState(new BlockPos(chunk.getPos().getMinBlockX() + x, (sectionY << 4) + y, chunk.getPos().getMinBlockZ() + z));
    }

    public boolean hasOnlyAir() {
        for (int i = 0; i < 4096; i++) if (!getBlockState(i & 15, i >> 8, (i >> 4) & 15).isAir()) return false;
        return true;
    }
}
