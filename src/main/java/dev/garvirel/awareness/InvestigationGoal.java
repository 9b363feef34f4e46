/*
 * Gives each zombie one remembered point to investigate, stored weakly per zombie, and a goal that
 * walks there while the zombie has no target. update runs per zombie. It clears the point on
 * arrival or when a live target exists, and on a staggered schedule it refreshes the point from
 * AwarenessSignals noises, then lights, then gathering near an idle leader. remember enforces a
 * priority between kinds, and destination, pursuit and traverses let other code read the memory.
 */
package dev.garvirel.awareness;

import dev.garvirel.Settings;

import java.util.EnumSet;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public final class InvestigationGoal extends Goal {
    /**
     * Declaration order sets priority: while a memory is live, a kind with a lower ordinal blocks
     * kinds with higher ones.
     */
    public enum Kind { LAST_SEEN, SOUND, LIGHT, CLUSTER }

    /**
     * at is the point and until is the game time at which it expires. nextScan and nextPath are
     * values of f_19797_ before which update does not rescan and the goal does not re-path.
     */
    private static final class Memory {
        Vec3 at;
        Kind kind;
        long until;
        int nextScan;
        int nextPath;
    }

    private static final Map<Zombie, Memory> MEMORIES = new WeakHashMap<>();
    private final Zombie zombie;

    public InvestigationGoal(Zombie zombie) {
        this.zombie = zombie;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * For example, a SOUND arriving over a live LIGHT replaces it, a LIGHT arriving over a live
     * SOUND is ignored, and an expired memory is replaced by any kind.
     */
    public static void remember(Zombie zombie, Vec3 at, Kind kind, int ticks) {
        Memory memory = MEMORIES.computeIfAbsent(zombie, ignored -> new Memory());
        // A live memory of a more important kind is not overridden
        if (memory.at != null && memory.until > zombie.m_9236_().m_46467_()
                && memory.kind.ordinal() < kind.ordinal()) return;
        // The goal re-paths at once when the point is new, changes kind, or moves beyond the 4.0
        // threshold of m_82557_.
        if (memory.at == null || memory.kind != kind || memory.at.m_82557_(at) > 4.0) memory.nextPath = 0;
        memory.at = at;
        memory.kind = kind;
        memory.until = zombie.m_9236_().m_46467_() + ticks;
    }

    public static Vec3 destination(Zombie zombie) {
        Memory memory = MEMORIES.get(zombie);
        return memory != null && memory.until > zombie.m_9236_().m_46467_() ? memory.at : null;
    }

    /**
     * A live target's position comes first. Otherwise the remembered point is returned, but never
     * a CLUSTER point.
     */
    public static Vec3 pursuit(Zombie zombie) {
        if (zombie.m_5448_() != null && zombie.m_5448_().m_6084_()) return zombie.m_5448_().m_20182_();
        return traverses(zombie) ? destination(zombie) : null;
    }

    public static boolean traverses(Zombie zombie) {
        Memory memory = MEMORIES.get(zombie);
        return destination(zombie) != null && memory.kind != Kind.CLUSTER;
    }

    public static void update(Zombie zombie) {
        Memory memory = MEMORIES.computeIfAbsent(zombie, ignored -> new Memory());
        if (zombie.m_5448_() != null && zombie.m_5448_().m_6084_()) {
            memory.at = null;
            return;
        }
        // Coming within the 2.25 threshold counts as arrival and expires the memory.
        if (memory.at != null && zombie.m_20238_(memory.at) < 2.25) {
            memory.at = null;
            memory.until = 0L;
        }
        if (zombie.f_19797_ < memory.nextScan) return;
        // Rescans every 40 to 50 ticks. The entity id adds 0 to 10 ticks, so zombies do not all
        // scan on the same tick.
        memory.nextScan = zombie.f_19797_ + 40 + Math.floorMod(zombie.m_19879_(), 11);
        // A live LAST_SEEN memory is kept without checking noises or lights.
        if (memory.at != null && memory.until > zombie.m_9236_().m_46467_() && memory.kind == Kind.LAST_SEEN) return;
        Vec3 sound = Settings.SOUNDS.get() ? AwarenessSignals.sound(zombie) : null;
        // A signal at the zombie's own spot is ignored, so the zombie moves on to lower-priority
        // checks.
        if (sound != null && zombie.m_20238_(sound) > 2.25) {
            remember(zombie, sound, Kind.SOUND, 120);
            return;
        }
        Vec3 light = Settings.LIGHTS.get() ? AwarenessSignals.light(zombie) : null;
        if (light != null && zombie.m_20238_(light) > 2.25) {
            remember(zombie, light, Kind.LIGHT, 160);
            return;
        }
        if (memory.at != null && memory.until > zombie.m_9236_().m_46467_()) return;
        // Gathering is only tried when there is no live memory, and only during 51 out of every
        // 100 ticks, offset per zombie.
        if (!Settings.HORDES.get() || Math.floorMod(zombie.f_19797_ + zombie.m_19879_(), 100) > 50) return;
        // Idle zombies gather around the nearby idle zombie with the lowest id
        Zombie leader = zombie;
        double radius = Math.min(24.0, Settings.RANGE.get());
        for (Zombie candidate : zombie.m_9236_().m_6443_(Zombie.class, zombie.m_20191_().m_82377_(radius, 8.0, radius),
                e -> e.m_6084_() && e.m_5448_() == null)) {
            if (candidate.m_19879_() < leader.m_19879_()) leader = candidate;
        }
        // The lowest-id zombie is the leader and stays put. Any other zombie beyond the 25.0
        // threshold aims for a point 3 blocks from the leader, horizontally on its own side.
        if (leader != zombie && zombie.m_20280_(leader) > 25.0) {
            Vec3 away = zombie.m_20182_().m_82546_(leader.m_20182_());
            Vec3 side = new Vec3(away.f_82479_, 0.0, away.f_82481_).m_82541_();
            remember(zombie, leader.m_20182_().m_82549_(side.m_82490_(3.0)), Kind.CLUSTER, 160);
        }
    }

    @Override
    public boolean m_8036_() {
        // Runs only while there is no target and the memory is live.
        return zombie.m_5448_() == null && destination(zombie) != null;
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8041_() {
        zombie.m_21573_().m_26573_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8037_() {
        Memory memory = MEMORIES.get(zombie);
        if (memory == null || memory.at == null) return;
        zombie.m_21563_().m_24950_(memory.at.f_82479_, memory.at.f_82480_ + 1.0, memory.at.f_82481_, 20.0F, 20.0F);
        // Re-paths 40 ticks after a successful path or 80 after a failed one, at speed 0.85.
        // CLUSTER points use a path built with an extra argument of 2.
        if (zombie.f_19797_ >= memory.nextPath) {
            boolean ok;
            if (memory.kind == Kind.CLUSTER) {
                Path path = zombie.m_21573_().m_7864_(BlockPos.m_274446_(memory.at), 2);
                ok = path != null && zombie.m_21573_().m_26536_(path, 0.85);
            } else ok = zombie.m_21573_().m_26519_(memory.at.f_82479_, memory.at.f_82480_, memory.at.f_82481_, 0.85);
            memory.nextPath = zombie.f_19797_ + (ok ? 40 : 80);
        }
    }
}
