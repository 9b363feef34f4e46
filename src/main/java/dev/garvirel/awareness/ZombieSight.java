/*
 * Tests whether a zombie has a clear line to an entity by walking the blocks on a segment that
 * starts at the zombie's eye point. Sight traces let blocks tagged garvirel:vision_permeable pass,
 * along with half-transparent, cross-collision and fence-gate blocks. Both kinds of trace let air
 * pass, and any block whose collision shape the segment misses. Sight results are kept per zombie
 * in a weakly keyed cache for a few game-time steps, and unload drops the entries of a level.
 */
package dev.garvirel.awareness;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/** Line-of-sight checks for zombies, with a short-lived per-zombie cache. */
public final class ZombieSight {

    public static final TagKey<Block> PERMEABLE = TagKey.m_203882_(
        Registries.f_256747_, new ResourceLocation("garvirel", "vision_permeable"));

    /**
     * Snapshot of one sight result: the target's UUID, both end points used, the game time it was
     * taken and whether the line was clear.
     */
    private record Cached(UUID target, Vec3 from, Vec3 to, long at, boolean seen) {}

    /**
     * Weak keys keep the map from holding removed zombies alive; each zombie has at most one
     * entry, and every fresh check replaces it.
     */
    private static final Map<Zombie, Cached> CACHE = new WeakHashMap<>();

    private ZombieSight() {}

    public static boolean cached(Zombie zombie, Entity target) {
        ServerLevel level = (ServerLevel) zombie.m_9236_();
        Vec3 from = zombie.m_146892_();
        Vec3 to = target.m_146892_();
        Cached memory = CACHE.get(zombie);
        // A stored result is reused only for the same target within 4 game-time steps, and only
        // while both end points stayed under 0.25 by m_82557_; otherwise it is recomputed.
        if (memory != null && memory.target.equals(target.m_20148_())
            && level.m_46467_() - memory.at < 4
            && memory.from.m_82557_(from) < 0.25 && memory.to.m_82557_(to) < 0.25) {
            return memory.seen;
        }
        // The eye-to-eye ray is tried first, and if it is blocked a second ray aims 55% up the
        // target's height, for example 0.99 above its position for a height of 1.8. Only the eye
        // end point goes into the cache.
        boolean seen = ray(zombie, from, to)
            || ray(zombie, from, target.m_20182_().m_82520_(0, target.m_20206_() * 0.55, 0));
        CACHE.put(zombie, new Cached(target.m_20148_(), from, to, level.m_46467_(), seen));
        return seen;
    }

    /**
     * Uses the same two rays as cached, but without the permeable exceptions and without caching.
     */
    public static boolean physical(Zombie zombie, Entity target) {
        return trace(zombie, zombie.m_146892_(), target.m_146892_(), false)
            || trace(zombie, zombie.m_146892_(), target.m_20182_().m_82520_(0, target.m_20206_() * 0.55, 0), false);
    }

    public static boolean ray(Zombie zombie, Vec3 from, Vec3 to) {
        return trace(zombie, from, to, true);
    }

    private static boolean trace(Zombie zombie, Vec3 from, Vec3 to, boolean skipPermeable) {
        // The per-block function returns null to keep walking and false to stop, and the last
        // function gives true when the walk ends unstopped, so true means nothing blocked the
        // segment.
        return BlockGetter.m_151361_(from, to, (ServerLevel) zombie.m_9236_(), (level, pos) -> {
            // Shifting block coordinates right by 4 gives chunk coordinates, since a chunk is 16
            // blocks wide. A null chunk stops the walk with false, so a line never passes through
            // an unloaded chunk.
            LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
            if (chunk == null) return false;
            BlockState state = chunk.m_8055_(pos);
            if (state.m_60795_() || skipPermeable && (state.m_204336_(PERMEABLE)
                || state.m_60734_() instanceof HalfTransparentBlock
                || state.m_60734_() instanceof CrossCollisionBlock
                || state.m_60734_() instanceof FenceGateBlock))
                return null;
            // A block blocks only if the segment actually meets its collision shape for this
            // zombie.
            var hit = state.m_60742_(level, pos, CollisionContext.m_82750_(zombie)).m_83220_(from, to, pos);
            return hit == null ? null : false;
        }, level -> true);
    }

    /**
     * Drops the cached results for zombies in the given level.
     */
    public static void unload(ServerLevel level) {
        CACHE.keySet().removeIf(zombie -> zombie.m_9236_() == level);
    }
}
