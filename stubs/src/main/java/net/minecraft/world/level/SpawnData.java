// Stand-in for Minecraft's SpawnData.
package net.minecraft.world.level;

import net.minecraft.nbt.CompoundTag;

public record SpawnData(CompoundTag entityToSpawn) {
    public SpawnData() {
        this(new CompoundTag());
    }

    public CompoundTag m_186567_() { return entityToSpawn; }
}
