/*
 * Cancels each Enemy joining a server level, unless it is already a zombie, and queues a snapshot
 * of it per UUID. tick, called from the level tick, later spawns a zombie in its place with the
 * same UUID, pose, name and flags. Jobs whose spot is not ready go back on the queue through retry
 * until 200 ticks have passed. unload drops a level's queue, and the spawning happens in tick
 * rather than inside the join event.
 */
package dev.garvirel;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Cancels hostile mobs joining a server level and respawns them as zombies at the same spot on a later tick. */
@Mod.EventBusSubscriber(modid = GarviRel.ID)
public final class SpawnReplacements {
    private record Pending(UUID id, String type, double x, double y, double z, float yaw, float pitch,
            Component name, boolean nameVisible, boolean persistent, boolean noAi, long queuedAt) {}

    /**
     * Queued jobs per level, keyed by the identity of the level object; each inner LinkedHashMap
     * keeps join order and holds one job per UUID.
     */
    private static final Map<ServerLevel, Map<UUID, Pending>> PENDING = new IdentityHashMap<>();

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void join(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        Entity source = event.getEntity();
        // Non-Enemy entities and entities already of the replacement type pass through, so the
        // zombies that tick adds are not cancelled in turn.
        if (!(source instanceof Enemy) || source.m_6095_() == EntityType.f_20501_) return;
        event.setCanceled(true);
        if (source instanceof Raider raider && raider.m_37885_() != null) raider.m_37885_().m_37774_();
        Mob mob = source instanceof Mob m ? m : null;
        Pending replacement = new Pending(source.m_20148_(),
                BuiltInRegistries.f_256780_.m_7981_(source.m_6095_()).toString(),
                source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_(),
                source.m_8077_() ? source.m_7770_().m_6881_() : null, source.m_20151_(),
                mob != null && mob.m_21532_(), mob != null && mob.m_21525_(), level.m_46467_());
        // putIfAbsent keeps the first snapshot if the same UUID joins twice before the next tick.
        PENDING.computeIfAbsent(level, k -> new LinkedHashMap<>()).putIfAbsent(replacement.id(), replacement);
    }

    public static void tick(ServerLevel level) {
        Map<UUID, Pending> pending = PENDING.get(level);
        if (pending == null || pending.isEmpty()) return;
        // Jobs are copied out and the live map is cleared, so retry writes into that same map for
        // the next tick rather than into this loop.
        ArrayList<Pending> jobs = new ArrayList<>(pending.values());
        pending.clear();
        for (Pending job : jobs) {
            // A job is dropped on peaceful difficulty, or when the level already finds an entity
            // under the job's UUID.
            if (level.m_46791_() == Difficulty.PEACEFUL || level.m_8791_(job.id()) != null) continue;
            BlockPos origin = BlockPos.m_274561_(job.x(), job.y(), job.z());
            // Block x and z shifted right by 4 give the chunk column (x = -1 gives column -1); if
            // the lookup for that column returns null, the job waits.
            if (level.m_7726_().m_7131_(origin.m_123341_() >> 4, origin.m_123343_() >> 4) == null) {
                retry(level, job);
                continue;
            }
            Mob zombie = EntityType.f_20501_.m_20615_(level);
            if (zombie == null) continue;
            zombie.m_7678_(job.x(), job.y(), job.z(), job.yaw(), job.pitch());
            if (!findRoom(level, zombie, job)) {
                retry(level, job);
                continue;
            }
            ForgeEventFactory.onFinalizeSpawn(zombie, level, level.m_6436_(zombie.m_20183_()),
                    MobSpawnType.CONVERSION, null, null);
            // A cancelled finalize drops the job for good instead of retrying it.
            if (zombie.isSpawnCancelled()) continue;
            // The replacement keeps the original UUID, which is the value the duplicate check
            // above looks up.
            zombie.m_20084_(job.id());
            zombie.m_5616_(job.yaw());
            if (job.name() != null) zombie.m_6593_(job.name());
            zombie.m_20340_(job.nameVisible());
            if (job.persistent() || job.name() != null) zombie.m_21530_();
            zombie.m_21557_(job.noAi());
            zombie.getPersistentData().m_128359_("GarviRelReplacedType", job.type());
            level.m_7967_(zombie);
        }
        // The level's entry is removed only if no retry put a job back during this pass.
        if (pending.isEmpty()) PENDING.remove(level);
    }

    /** Tries the original position, then nearby offsets up to two blocks higher. */
    private static boolean findRoom(ServerLevel level, Mob zombie, Pending job) {
        // Tries the original spot, then 26 offsets of up to one block sideways and two blocks up;
        // the zombie stays wherever the last attempt placed it, so on success it is at the free
        // spot.
        if (roomAt(level, zombie, job.x(), job.y(), job.z(), job.yaw(), job.pitch())) return true;
        for (int dy = 0; dy <= 2; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    if (roomAt(level, zombie, job.x() + dx, job.y() + dy, job.z() + dz, job.yaw(), job.pitch())) return true;
                }
            }
        }
        return false;
    }

    private static boolean roomAt(ServerLevel level, Mob zombie, double x, double y, double z, float yaw, float pitch) {
        zombie.m_7678_(x, y, z, yaw, pitch);
        AABB box = zombie.m_20191_();
        // The moved box must lie within the level's height limits, and every chunk column it
        // overlaps must resolve; for example, x from -0.3 to 0.3 spans columns -1 and 0.
        if (box.f_82289_ < level.m_141937_() || box.f_82292_ > level.m_151558_()) return false;
        for (int cx = Mth.m_14107_(box.f_82288_) >> 4; cx <= Mth.m_14107_(box.f_82291_) >> 4; cx++) {
            for (int cz = Mth.m_14107_(box.f_82290_) >> 4; cz <= Mth.m_14107_(box.f_82293_) >> 4; cz++) {
                if (level.m_7726_().m_7131_(cx, cz) == null) return false;
            }
        }
        return level.m_45786_(zombie);
    }

    /** Requeues a job until 200 ticks have passed since it was first queued. */
    private static void retry(ServerLevel level, Pending job) {
        // queuedAt is kept across retries, so a job queued at game time 1000 that still fails at
        // 1200 is dropped.
        if (level.m_46467_() - job.queuedAt() >= 200) return;
        PENDING.computeIfAbsent(level, k -> new LinkedHashMap<>()).putIfAbsent(job.id(), job);
    }

    public static void unload(ServerLevel level) {
        PENDING.remove(level);
    }
}
