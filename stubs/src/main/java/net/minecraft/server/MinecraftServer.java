// Stand-in for Minecraft's MinecraftServer: its thread, its task queue and its levels.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer implements Executor {
    /**
     * The thread that built the server counts as its thread; Minecraft's is the one running its
     * main loop.
     */
    private final Thread serverThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<ServerLevel> levels = new ArrayList<>();

    public boolean m_18695_() { return Thread.currentThread() == serverThread; }

    /** Runs the task now on the server thread, else queues it for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (m_18695_()) task.run();
        else tasks.add(task);
    }

    public List<ServerLevel> getAllLevels() { return levels; }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        levels.forEach(ServerLevel::tick);
    }
}
