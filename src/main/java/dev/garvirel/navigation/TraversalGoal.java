/*
 * Drives a zombie block by block toward the point from InvestigationGoal.pursuit, using a route
 * from TraversalPlanner, but declines whenever the zombie's own navigator already has a usable
 * direct path. m_8036_ checks the timers, melee range and that direct path before calling plan().
 * m_8037_ then runs each tick: it skips waypoints already reached, steers the move control toward
 * the next one, and replans on drift, stalls, blockage or the end of the path. Each tick it also
 * writes an Intent into the static INTENTS map so other code can ask, through intent(), whether
 * the zombie is mining, ascending or lifting.
 */
package dev.garvirel.navigation;

import dev.garvirel.Settings;
import dev.garvirel.awareness.InvestigationGoal;
import dev.garvirel.awareness.ZombieSight;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

public final class TraversalGoal extends Goal {
    /**
     * mining is the block being broken this tick, or null; ascending and lift are the flags
     * m_8037_ computes for the current waypoint.
     */
    public record Intent(Vec3 destination, BlockPos mining, boolean ascending, boolean lift) {}

    /**
     * One static map serves every zombie's goal; with weak keys, an entry can go once its zombie
     * is no longer strongly reachable.
     */
    private static final Map<Zombie, Intent> INTENTS = new WeakHashMap<>();

    private final Zombie zombie;
    /**
     * Element 0 is always the zombie's start cell, which is why index restarts at 1.
     */
    private List<BlockPos> path = List.of();
    private int index;
    /**
     * Both are absolute values compared with f_19797_: retryAt blocks m_8036_, and replanAt spaces
     * out replans inside m_8037_.
     */
    private int retryAt;
    private int replanAt;
    /**
     * Counts consecutive ticks spent within 0.02 blocks of lastPosition.
     */
    private int stalled;
    private LivingEntity target;
    private BlockPos plannedTarget;
    private Vec3 lastPosition = Vec3.f_82478_;

    public TraversalGoal(Zombie zombie) {
        this.zombie = zombie;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public static Intent intent(Zombie zombie) { return INTENTS.get(zombie); }

    /**
     * Mining needs all three: Settings.BREAK, the f_46132_ game rule, and Forge's mob griefing
     * event.
     */
    public static boolean miningAllowed(Zombie zombie) {
        return Settings.BREAK.get() && zombie.m_9236_().m_46469_().m_46207_(GameRules.f_46132_)
                && ForgeEventFactory.getMobGriefingEvent(zombie.m_9236_(), zombie);
    }

    private Vec3 destination() { return InvestigationGoal.pursuit(zombie); }

    private boolean inMeleeRange() {
        return target != null && zombie.m_20280_(target) < 3.0D && ZombieSight.physical(zombie, target);
    }

    /**
     * A result of one element or fewer counts as failure. For example, a start cell already next
     * to the target gives just [start], which blocks m_8036_ for 80 ticks.
     */
    private boolean plan() {
        plannedTarget = BlockPos.m_274446_(destination());
        path = TraversalPlanner.find(zombie, plannedTarget, Settings.CLIMB.get(), miningAllowed(zombie));
        index = 1;
        replanAt = zombie.f_19797_ + 20;
        stalled = 0;
        lastPosition = zombie.m_20182_();
        if (path.size() <= 1) retryAt = zombie.f_19797_ + 80;
        return path.size() > 1;
    }

    @Override
    public boolean m_8036_() {
        if (zombie.f_19797_ < retryAt || zombie.m_20072_() || destination() == null) return false;
        target = zombie.m_5448_();
        if (inMeleeRange()) return false;

        // Set before the direct-path test, so a zombie left to the navigator is not rechecked for
        // 30 ticks; a failed plan() raises this to 80.
        retryAt = zombie.f_19797_ + 30;
        // Leave the vanilla navigator in charge whenever it can reach the goal by itself
        Path direct = target != null ? zombie.m_21573_().m_6570_(target, 0)
                : zombie.m_21573_().m_7864_(BlockPos.m_274446_(destination()), 0);
        if (direct != null && direct.m_77403_() && !zombie.m_21573_().m_26577_()) return false;

        return plan();
    }

    @Override
    public boolean m_8045_() {
        if (destination() == null)
            return false;

        // A zombie that started without a target must still have none; one that had a target must
        // keep that same target, and it must still be alive.
        if (target == null ? zombie.m_5448_() != null : !(target.m_6084_() && zombie.m_5448_() == target))
            return false;

        // path becomes empty after the unloaded-chunk branch in m_8037_ or after a plan that finds
        // nothing, which ends the goal.
        return !inMeleeRange() && !path.isEmpty();
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8056_() {
        // Start and stop both call the navigator's m_26573_ and pass a value to every TargetGoal's
        // m_26146_: 200 on start, 60 on stop.
        zombie.m_21573_().m_26573_();
        zombie.f_21346_.m_148105_().forEach(g -> {
            if (g.m_26015_() instanceof TargetGoal t) t.m_26146_(200);
        });
    }

    @Override
    public void m_8041_() {
        // Clearing the entry keeps readers of intent() from seeing stale mining or ascent data
        // after the goal ends.
        INTENTS.remove(zombie);
        path = List.of();
        zombie.m_21573_().m_26573_();
        zombie.f_21346_.m_148105_().forEach(g -> {
            if (g.m_26015_() instanceof TargetGoal t) t.m_26146_(60);
        });
    }

    @Override
    public void m_8037_() {
        // The path is kept, but m_8045_ returns false next time because destination() is null.
        if (destination() == null) {
            INTENTS.remove(zombie);
            return;
        }

        zombie.m_21573_().m_26573_();
        Vec3 aim = destination();
        // Looks at a point one block above the destination.
        zombie.m_21563_().m_24950_(aim.f_82479_, aim.f_82480_ + 1.0D, aim.f_82481_, 30.0F, 30.0F);
        // Replans only once replanAt has passed and the target has drifted more than 2 by
        // m_123333_. A successful plan pushes replanAt 20 ticks ahead.
        if (zombie.f_19797_ >= replanAt && plannedTarget.m_123333_(BlockPos.m_274446_(destination())) > 2 && !plan()) {
            INTENTS.remove(zombie);
            return;
        }

        // Skip every waypoint the zombie already stands on
        while (index < path.size()) {
            BlockPos next = path.get(index);
            double dx = zombie.m_20185_() - (next.m_123341_() + 0.5D);
            double dz = zombie.m_20189_() - (next.m_123343_() + 0.5D);
            // index is at least 1 here, so index-1 is the previous waypoint, which decides whether
            // this step rises.
            boolean rising = next.m_123342_() > path.get(Math.max(0, index - 1)).m_123342_();
            boolean atHeight = rising
                    ? zombie.m_20186_() >= next.m_123342_() + 0.02D
                      || zombie.m_20096_() && Math.abs(zombie.m_20186_() - next.m_123342_()) < 0.10D
                    : Math.abs(zombie.m_20186_() - next.m_123342_()) < 0.40D;
            if (dx * dx + dz * dz < 0.22D && atHeight) {
                index++;
            } else {
                break;
            }
        }

        // All waypoints are reached: plan again from here; on failure only the intent is cleared.
        if (index >= path.size()) {
            if (!plan()) INTENTS.remove(zombie);
            return;
        }

        BlockPos next = path.get(index);
        ServerLevel level = (ServerLevel) zombie.m_9236_();
        // x>>4 and z>>4 turn block coordinates into 16-block column indices. If that column is
        // missing, the path is dropped so the goal ends, and m_8036_ waits 40 ticks.
        if (level.m_7726_().m_7131_(next.m_123341_() >> 4, next.m_123343_() >> 4) == null) {
            path = List.of();
            retryAt = zombie.f_19797_ + 40;
            INTENTS.remove(zombie);
            return;
        }
        Vec3 destination = Vec3.m_82539_(next);
        BlockPos obstruction = TraversalPlanner.obstruction(zombie, next);
        if (obstruction != null) {
            // The obstruction is published in the intent for mining, and the zombie keeps moving
            // horizontally at its current height.
            if (miningAllowed(zombie) && ZombieMining.breakable(zombie, obstruction)) {
                Vec3 center = Vec3.m_82512_(obstruction);
                zombie.m_21563_().m_24950_(center.f_82479_, center.f_82480_, center.f_82481_, 30.0F, 30.0F);
                INTENTS.put(zombie, new Intent(destination, obstruction, false, false));
                zombie.m_21566_().m_6849_(destination.f_82479_, zombie.m_20186_(), destination.f_82481_, 1.0D);
                stalled = 0;
            } else {
                // When blocked with no way to mine, the zombie stands still at speed 0 and replans
                // at most once every 30 ticks.
                if (zombie.f_19797_ >= replanAt) {
                    plan();
                    replanAt = zombie.f_19797_ + 30;
                }
                INTENTS.put(zombie, new Intent(zombie.m_20182_(), null, false, false));
                zombie.m_21566_().m_6849_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), 0.0D);
            }
            return;
        }

        boolean risingEdge = next.m_123342_() > path.get(Math.max(0, index - 1)).m_123342_();
        // Lift while the waypoint floor is over 0.15 above the feet, or on a rising step until the
        // feet are 0.25 above it. Ascend also applies when the waypoint is at most 0.40 below and
        // the box lowered 0.10 collides with nothing.
        boolean lift = destination.f_82480_ > zombie.m_20186_() + 0.15D
                || risingEdge && zombie.m_20186_() < destination.f_82480_ + 0.25D;
        // Example: a waypoint floor at 65.0 with feet at 64.9 on a rising step gives lift, since
        // 64.9 < 65.25, even though 65.0 is not above 64.9 + 0.15.
        boolean ascend = lift || destination.f_82480_ >= zombie.m_20186_() - 0.40D
                && zombie.m_9236_().m_45756_(zombie, zombie.m_20191_().m_82386_(0.0D, -0.10D, 0.0D));
        INTENTS.put(zombie, new Intent(destination, null, ascend, lift));
        // Below 0.12 squared horizontal distance, an ascending zombie stands still and only jumps.
        if (ascend && destination.m_82546_(zombie.m_20182_()).m_165925_() < 0.12D) {
            zombie.m_21566_().m_6849_(zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), 0.0D);
        } else {
            zombie.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1.0D);
        }
        // A jump is requested only while m_20096_ holds, so it cannot chain in mid-air.
        if (ascend && zombie.m_20096_()) zombie.m_21569_().m_24901_();

        // 0.0004 is 0.02 squared. lastPosition moves only when this threshold is exceeded, so a
        // slow creep still resets the count after a few ticks.
        if (zombie.m_20182_().m_82557_(lastPosition) < 0.0004D) {
            stalled++;
        } else {
            stalled = 0;
            lastPosition = zombie.m_20182_();
        }
        // After more than 45 still ticks a replan is forced, throttled to one every 30 ticks.
        if (stalled > 45 && zombie.f_19797_ >= replanAt) {
            plan();
            replanAt = zombie.f_19797_ + 30;
        }
    }
}
