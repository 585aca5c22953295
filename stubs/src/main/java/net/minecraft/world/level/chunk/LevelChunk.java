// Stand-in for net.minecraft.world.level.chunk.LevelChunk (Minecraft 1.21.1), made to run the mod here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final LevelChunkSection[] sections;

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
        this.level = level;
        sections = new LevelChunkSection[(level.getMaxBuildHeight() - level.getMinBuildHeight()) >> 4];
        for (int i = 0; i < sections.length; i++) sections[i] = new LevelChunkSection(this, getSectionYFromSectionIndex(i));
    }

    public Level getLevel() { return level; }

    /**
     * This stub reads through the level, so a position outside this chunk gives that other block,
     * unlike Minecraft, which masks the coordinates into this chunk.
     */
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }

    /** Sets the block without neighbour updates; the old state, or null if unchanged. */
    @Nullable
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = level.getBlockState(pos);
        return level.setBlock(pos, state, Block.UPDATE_CLIENTS | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0)) ? old : null;
    }

    public void removeBlockEntity(BlockPos pos) { level.removeBlockEntity(pos); }

    public LevelChunkSection[] getSections() { return sections; }

    public int getSectionYFromSectionIndex(int index) { return (level.getMinBuildHeight() >> 4) + index; }
}
