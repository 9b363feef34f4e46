// Stand-in for Forge's ForgeEventFactory.
package net.minecraftforge.event;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}

    /** Posts FinalizeSpawn (a handler may cancel the spawn through it); a cancelled event skips the mob's finalizeSpawn. */
    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType spawnType, SpawnGroupData spawnData, CompoundTag spawnTag) {
        if (MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, level, spawnType))) return null;
        // The original arguments always go through, since this stub's event cannot change them as
        // Forge's can.
        return mob.finalizeSpawn(level, difficulty, spawnType, spawnData, spawnTag);
    }

    /** Whether the entity may break the block: false when a handler cancelled LivingDestroyBlockEvent. */
    public static boolean onEntityDestroyBlock(LivingEntity entity, BlockPos pos, BlockState state) {
        return !MinecraftForge.EVENT_BUS.post(new LivingDestroyBlockEvent(entity, pos, state));
    }

    /**
     * Only reads the gamerule, while Forge first posts EntityMobGriefingEvent, which can override
     * it.
     */
    public static boolean getMobGriefingEvent(Level level, Entity entity) { return level.m_46469_().m_46207_(GameRules.f_46132_); }
}
