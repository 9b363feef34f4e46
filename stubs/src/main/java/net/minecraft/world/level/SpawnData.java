// Stand-in for Minecraft's SpawnData.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;

/** One spawner entry: the tag of the entity to spawn, whose "id" names its type. */
public record SpawnData(CompoundTag entityToSpawn) {
    public SpawnData() {
        this(new CompoundTag());
    }

    public CompoundTag m_186567_() { return entityToSpawn; }
}
