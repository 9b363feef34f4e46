// Stand-in for Minecraft's ChunkSource: the level's loaded chunks.
package net.minecraft.world.level.chunk;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;

public class ChunkSource {
    private final Map<Long, LevelChunk> loaded = new LinkedHashMap<>();

    /** The loaded chunk or null; never loads one. */
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return loaded.get(ChunkPos.m_45589_(chunkX, chunkZ));
    }

    public void add(LevelChunk chunk) { loaded.put(chunk.m_7697_().m_45588_(), chunk); }
    public LevelChunk remove(int chunkX, int chunkZ) { return loaded.remove(ChunkPos.m_45589_(chunkX, chunkZ)); }
    public Collection<LevelChunk> chunks() { return loaded.values(); }
}
