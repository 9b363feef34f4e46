// Stand-in for Minecraft's PathNavigation (as ground navigation).
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** Paths walk straight over standable ground (one block up, three down) and stop where blocks stand in the way. */
public class PathNavigation {
    private final Mob mob;
    private final Level level;
    private Path path;
    private double speedModifier;
    private boolean stuck;
    private Vec3 progressPos = Vec3.f_82478_;
    private int progressTick;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    private boolean passable(BlockPos pos) { return level.m_8055_(pos).m_60812_(level, pos).m_83281_(); }
    private boolean open(BlockPos pos) { return passable(pos) && passable(pos.m_7494_()); }
    private boolean standable(BlockPos pos) { return open(pos) && !passable(pos.m_7495_()); }

    /**
     * Not Minecraft's A* search: each step heads along the longer axis, so no path bends around an
     * obstacle.
     */
    public Path m_7864_(BlockPos target, int accuracy) {
        List<BlockPos> nodes = new ArrayList<>();
        BlockPos at = mob.m_20183_();
        nodes.add(at);
        for (int steps = 0; steps < 128 && (at.m_123341_() != target.m_123341_() || at.m_123343_() != target.m_123343_()); steps++) {
            int dx = target.m_123341_() - at.m_123341_(), dz = target.m_123343_() - at.m_123343_();
            BlockPos side = Math.abs(dx) >= Math.abs(dz) ? at.offset(Integer.signum(dx), 0, 0) : at.offset(0, 0, Integer.signum(dz));
            BlockPos next = null;
            if (standable(side)) next = side;
            else if (standable(side.m_7494_()) && passable(at.m_6630_(2))) next = side.m_7494_();
            else for (int down = 1; down <= 3 && next == null && open(side); down++) if (standable(side.m_6625_(down))) next = side.m_6625_(down);
            if (next == null) break;
            nodes.add(next);
            at = next;
        }
        return new Path(nodes, target, at.m_123333_(target) <= accuracy);
    }

    public Path m_6570_(Entity target, int accuracy) { return m_7864_(target.m_20183_(), accuracy); }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return m_26536_(m_7864_(BlockPos.m_274561_(x, y, z), 1), speed);
    }

    public boolean m_26536_(Path newPath, double speed) {
        path = newPath;
        speedModifier = speed;
        stuck = false;
        progressPos = mob.m_20182_();
        progressTick = mob.f_19797_;
        return newPath != null && !newPath.isDone();
    }

    public void m_26573_() { path = null; }
    public boolean m_26577_() { return stuck; }
    public boolean isDone() { return path == null || path.isDone(); }

    public void tick() {
        if (isDone()) return;
        while (!path.isDone()) {
            BlockPos node = path.getNextNodePos();
            double dx = node.m_123341_() + 0.5 - mob.m_20185_(), dz = node.m_123343_() + 0.5 - mob.m_20189_();
            // A fixed reach of about a third of a block; Minecraft's waypoint reach depends on the
            // mob's width.
            if (dx * dx + dz * dz >= 0.1 || Math.abs(mob.m_20186_() - node.m_123342_()) >= 1) break;
            path.advance();
        }
        if (path.isDone()) return;
        BlockPos node = path.getNextNodePos();
        mob.m_21566_().m_6849_(node.m_123341_() + 0.5, node.m_123342_(), node.m_123343_() + 0.5, speedModifier);
        // No half block of progress in three seconds means stuck
        if (mob.f_19797_ - progressTick >= 60) {
            if (mob.m_20238_(progressPos) < 0.25) {
                stuck = true;
                m_26573_();
            }
            progressPos = mob.m_20182_();
            progressTick = mob.f_19797_;
        }
    }
}
