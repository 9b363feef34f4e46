// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected final LevelChunkSection[] sections;

    protected ChunkAccess(ChunkPos pos, int sectionCount) {
        this.chunkPos = pos;
        this.sections = new LevelChunkSection[sectionCount];
        for (int i = 0; i < sectionCount; i++) sections[i] = new LevelChunkSection();
    }

    public LevelChunkSection[] m_7103_() { return sections; }
    public ChunkPos m_7697_() { return chunkPos; }

    public abstract BlockState m_6978_(BlockPos pos, BlockState state, boolean moved);
}
