/*
 * Chooses and holds a zombie's player target, preferring the nearest player it can see and falling
 * back to the nearest bleeding player it cannot see. A rate-limited scan selects a player, after
 * which the target is set and a swap timer is started. While running, a visible target is kept and
 * its position recorded, and a hidden but bleeding target is also kept, with a re-scan every 20
 * counter steps that switches only to a visible player. Any other case ends the goal. On ending,
 * the last seen position is handed to InvestigationGoal.
 */
package dev.garvirel.awareness;

import dev.garvirel.Settings;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

/** Picks a player target by sight, falling back to the nearest bleeding player. */
public final class PlayerAwarenessGoal extends TargetGoal {

    private final Zombie zombie;
    /**
     * Shared by every visibility test of this goal; visible passes Settings.RANGE into it through
     * m_26883_ on each call.
     */
    private final TargetingConditions conditions = TargetingConditions.m_148352_();
    /**
     * Player picked by the last scan; null when none is held.
     */
    private ServerPlayer selected;
    /**
     * Position of the selected player when it was last visible; stays null until it has been seen
     * once.
     */
    private Vec3 lastSeen;
    /**
     * Counter value before which no new scan runs.
     */
    private int nextScan;
    /**
     * Counter value at which a hidden bleeding target may next be swapped for a visible one.
     */
    private int nextSwitch;

    public PlayerAwarenessGoal(Zombie zombie) {
        super(zombie, false);
        this.zombie = zombie;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    /**
     * m_20280_ is compared against RANGE squared, so a RANGE of 16 admits values up to 256; a
     * player in another level is rejected before the distance is computed.
     */
    public static boolean eligible(Zombie zombie, ServerPlayer player) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_()
            && player.m_9236_() == zombie.m_9236_()
            && zombie.m_20280_(player) <= Settings.RANGE.get() * Settings.RANGE.get();
    }

    private boolean visible(ServerPlayer player) {
        return conditions.m_26883_(Settings.RANGE.get()).m_26885_(zombie, player);
    }

    /**
     * One pass over the level's players keeps two nearest candidates: visible ones and hidden
     * bleeding ones. A player that is not nearer than the best visible one, or is not visible, is
     * tested for bleeding instead, and the visibility test runs only for players that would beat
     * the current best. Example: A visible at 100 and B hidden and bleeding at 25 returns A,
     * because any visible player wins over any bleeding one.
     */
    private ServerPlayer select() {
        ServerPlayer seen = null;
        ServerPlayer blood = null;
        double near = Double.MAX_VALUE;
        double scent = Double.MAX_VALUE;
        for (ServerPlayer player : ((ServerLevel) zombie.m_9236_()).m_6907_()) {
            if (!eligible(zombie, player)) continue;
            double distance = zombie.m_20280_(player);
            if (distance < near && visible(player)) {
                seen = player;
                near = distance;
            } else if (distance < scent && player.m_21023_(Bleeding.EFFECT.get())) {
                blood = player;
                scent = distance;
            }
        }
        return seen != null ? seen : blood;
    }

    @Override public boolean m_8036_() {
        if (zombie.f_19797_ < nextScan) return false;
        // Scans are spaced 10 to 16 counter steps apart, offset by m_19879_ so zombies do not all
        // scan on the same step; floorMod keeps the offset in 0..6 even for negative values.
        // Example: 23 mod 7 = 2, so the next scan comes 12 steps later.
        nextScan = zombie.f_19797_ + 10 + Math.floorMod(zombie.m_19879_(), 7);
        selected = select();
        return selected != null;
    }

    /**
     * Relies on selected having been filled by the preceding scan; lastSeen is recorded only if
     * the player is visible right now, and the first swap check is delayed by 20 steps.
     */
    @Override public void m_8056_() {
        zombie.m_6710_(selected);
        if (visible(selected)) lastSeen = selected.m_20182_();
        nextSwitch = zombie.f_19797_ + 20;
    }

    @Override public boolean m_8045_() {
        if (selected == null || !eligible(zombie, selected)) return false;
        boolean visible = visible(selected);
        if (visible) {
            lastSeen = selected.m_20182_();
            return true;
        }
        // A hidden target is kept only while it is bleeding; otherwise the goal ends and the stop
        // step hands lastSeen on.
        if (!selected.m_21023_(Bleeding.EFFECT.get())) return false;
        if (zombie.f_19797_ >= nextSwitch) {
            nextSwitch = zombie.f_19797_ + 20;
            ServerPlayer candidate = select();
            // A swap needs a different candidate that is visible, so a scan that finds only
            // bleeding players keeps the current target.
            if (candidate != null && candidate != selected && visible(candidate)) {
                selected = candidate;
                zombie.m_6710_(selected);
                lastSeen = selected.m_20182_();
            }
        }
        return true;
    }

    /**
     * The last seen position is remembered only for a target that is still eligible, with kind
     * LAST_SEEN and the value 200. The target is cleared only if it is still this goal's player,
     * which leaves a target set by other code untouched, and both fields are reset so the next
     * start begins fresh.
     */
    @Override public void m_8041_() {
        if (selected != null && eligible(zombie, selected) && lastSeen != null)
            InvestigationGoal.remember(zombie, lastSeen, InvestigationGoal.Kind.LAST_SEEN, 200);
        if (zombie.m_5448_() == selected) zombie.m_6710_(null);
        selected = null;
        lastSeen = null;
    }
}
