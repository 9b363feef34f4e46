// Stand-in for Minecraft's BaseSpawner.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.ForgeEventFactory;

/** A monster spawner's logic: every spawnDelay ticks it spawns the entity its spawn data names. */
public class BaseSpawner {
    private SpawnData nextSpawnData;
    private int spawnDelay = 20;

    public void setEntityId(EntityType<?> type, Level level, RandomSource random, BlockPos pos) {
        nextSpawnData = new SpawnData();
        nextSpawnData.m_186567_().m_128359_("id", EntityType.getKey(type).toString());
    }

    private SpawnData m_253144_(Level level, RandomSource random, BlockPos pos) {
        if (nextSpawnData == null) nextSpawnData = new SpawnData();
        return nextSpawnData;
    }

    public void serverTick(ServerLevel level, BlockPos pos) {
        // Minecraft also waits for a player within 16 blocks.
        if (spawnDelay-- > 0) return;
        // Fixed; Minecraft picks 200 to 799 ticks and tries up to four spawns at random nearby
        // spots.
        spawnDelay = 200;
        String id = m_253144_(level, level.random, pos).m_186567_().m_128461_("id");
        Entity entity = EntityType.m_20632_(id).map(type -> type.m_20615_(level)).orElse(null);
        if (entity == null) return;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 0, 0);
        if (entity instanceof Mob mob) {
            ForgeEventFactory.onFinalizeSpawn(mob, level, level.m_6436_(pos), MobSpawnType.SPAWNER, null, null);
            if (mob.isSpawnCancelled()) return;
        }
        level.m_7967_(entity);
    }
}
