// Stand-in for Minecraft's ChunkSource: the level's loaded chunks, and the unloaded ones as saved.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ChunkSource {
    private final Map<Long, LevelChunk> loaded = new LinkedHashMap<>();
    private final Map<Long, LevelChunk> saved = new LinkedHashMap<>();

    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return loaded.get(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    public LevelChunk load(Level level, int chunkX, int chunkZ) {
        // A reload returns the very object that was unloaded; Minecraft builds a new chunk from
        // saved data.
        LevelChunk chunk = saved.containsKey(ChunkPos.m_45589_(chunkX, chunkZ)) ? saved.remove(ChunkPos.m_45589_(chunkX, chunkZ))
                : new LevelChunk(level, new ChunkPos(chunkX, chunkZ));
        loaded.put(chunk.m_7697_().m_45588_(), chunk);
        return chunk;
    }

    public LevelChunk unload(int chunkX, int chunkZ) {
        LevelChunk chunk = loaded.remove(ChunkPos.m_45589_(chunkX, chunkZ));
        if (chunk != null) saved.put(chunk.m_7697_().m_45588_(), chunk);
        return chunk;
    }
}
