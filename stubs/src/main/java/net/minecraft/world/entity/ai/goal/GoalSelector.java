// Stand-in for Minecraft's GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Stops goals that cannot continue, starts usable goals whose flags no better running goal holds, ticks the rest. */
public class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }

    public Set<WrappedGoal> m_148105_() { return goals; }

    public void tick() {
        for (WrappedGoal goal : goals) {
            // Only a failed continue check stops a goal here; Minecraft's selector also stops
            // goals holding a disabled flag.
            if (goal.isRunning() && !goal.m_26015_().m_8045_()) goal.stop();
        }
        locks.values().removeIf(goal -> !goal.isRunning());
        for (WrappedGoal goal : goals) {
            if (goal.isRunning()) continue;
            boolean free = goal.m_26015_().getFlags().stream()
                    .allMatch(flag -> !locks.containsKey(flag) || locks.get(flag).canBeReplacedBy(goal));
            if (!free || !goal.m_26015_().m_8036_()) continue;
            for (Goal.Flag flag : goal.m_26015_().getFlags()) {
                WrappedGoal holder = locks.put(flag, goal);
                if (holder != null && holder.isRunning()) holder.stop();
            }
            goal.start();
        }
        for (WrappedGoal goal : goals) {
            if (goal.isRunning()) goal.m_26015_().m_8037_();
        }
    }
}
