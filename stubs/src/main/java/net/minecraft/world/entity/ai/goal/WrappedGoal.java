// Stand-in for Minecraft's WrappedGoal.
package net.minecraft.world.entity.ai.goal;

/** A goal with its priority (lower runs first) and whether it is running. */
public class WrappedGoal {
    private final int priority;
    private final Goal goal;
    private boolean running;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() { return goal; }
    public int getPriority() { return priority; }
    public boolean isRunning() { return running; }

    public boolean canBeReplacedBy(WrappedGoal other) { return goal.isInterruptable() && other.priority < priority; }

    public void start() {
        // Unguarded, unlike Minecraft: starting a running goal reruns its start hook.
        running = true;
        goal.m_8056_();
    }

    public void stop() {
        running = false;
        goal.m_8041_();
    }
}
