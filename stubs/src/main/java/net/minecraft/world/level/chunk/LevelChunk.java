// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        super(pos, (level.m_151558_() - level.m_141937_()) >> 4);
        this.level = level;
    }

    public Level m_62953_() { return level; }

    private LevelChunkSection section(BlockPos pos) {
        int index = (pos.m_123342_() - level.m_141937_()) >> 4;
        return index >= 0 && index < sections.length ? sections[index] : null;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        LevelChunkSection section = section(pos);
        return section == null ? Blocks.AIR.defaultBlockState()
                : section.m_62982_(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Stores the state and returns the previous one, or null when nothing changed. */
    @Override
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) {
        LevelChunkSection section = section(pos);
        if (section == null || m_8055_(pos) == state) return null;
        BlockState old = section.setBlockState(pos.m_123341_() & 15, pos.m_123342_() & 15, pos.m_123343_() & 15, state);
        // Swaps the block entity directly; Minecraft's setBlockState also runs the old block's
        // removal and the new block's placement hooks and updates heightmaps.
        blockEntities.remove(pos);
        if (state.hasBlockEntity()) blockEntities.put(pos.m_7949_(), new BlockEntity(pos.m_7949_(), state));
        return old;
    }
}
