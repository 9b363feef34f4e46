/*
 * Finds a walking, climbing and mining route for a zombie with an A* search over feet-cell block
 * positions. inspect classifies each cell as usable, having a floor, or next to a wall, and prices
 * any mining its two body blocks need; results are cached in cells for the one search a planner
 * instance runs. Neighbours are the four horizontal cells at the same height, one up, or one to
 * three down, plus straight up and down beside a wall when climbing is on. Each step's cost
 * combines distance, height change, a climbing charge and mining. obstruction separately sweeps
 * the zombie's box toward a waypoint and reports the first colliding block.
 */
package dev.garvirel.navigation;

import dev.garvirel.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class TraversalPlanner {
    /**
     * mining is the summed cost of breaking the cell's two body blocks, and is 0 when both are
     * passable.
     */
    private record Cell(boolean usable, boolean floor, boolean wall, double mining) {}

    /**
     * cost is the path cost so far and score is cost plus the heuristic. A position may sit in the
     * queue several times.
     */
    private record Entry(BlockPos pos, double cost, double score) {}

    private static final Direction[] HORIZONTAL = {
        Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST
    };

    private final Zombie zombie;
    private final ServerLevel level;
    private final boolean climb;
    private final boolean mine;
    /**
     * find builds a new planner each time, so this cache lasts a single search.
     */
    private final Map<BlockPos, Cell> cells = new HashMap<>();

    private TraversalPlanner(Zombie zombie, boolean climb, boolean mine) {
        this.zombie = zombie;
        this.level = (ServerLevel) zombie.m_9236_();
        this.climb = climb;
        this.mine = mine;
    }

    public static List<BlockPos> find(Zombie zombie, BlockPos target, boolean climb, boolean mine) {
        return new TraversalPlanner(zombie, climb, mine).search(target);
    }

    private boolean loaded(BlockPos pos) {
        // Requires pos+2 to stay below m_151558_ as well, and the chunk column to be present.
        return pos.m_123342_() >= level.m_141937_()
               && pos.m_123342_() + 2 < level.m_151558_()
               && level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4) != null;
    }

    private boolean solid(BlockPos pos) {
        // Unloaded positions count as not solid.
        return loaded(pos) && !level.m_8055_(pos).m_60812_(level, pos).m_83281_();
    }

    private Cell cell(BlockPos pos) { return cells.computeIfAbsent(pos, this::inspect); }

    private Cell inspect(BlockPos pos) {
        // Both the feet cell and the cell two above must be loaded.
        if (!loaded(pos) || !loaded(pos.m_6630_(2))) return new Cell(false, false, false, 0.0D);
        // Mining cost of the two body blocks, if they must be broken
        double mining = 0.0D;
        for (int y = 0; y < 2; y++) {
            BlockPos body = pos.m_6630_(y);
            BlockState state = level.m_8055_(body);
            // Fluid, fire or powder snow rules a cell out even when mining is allowed.
            if (!state.m_60819_().m_76178_() || state.m_204336_(BlockTags.f_13076_)
                    || state.m_60713_(Blocks.f_152499_)) return new Cell(false, false, false, 0.0D);
            if (!state.m_60812_(level, body).m_83281_()) {
                if (!mine || !ZombieMining.breakable(zombie, body)) return new Cell(false, false, false, 0.0D);
                float progress = ZombieMining.damage(zombie, body, state);
                // Cost is 1/progress/10. For example, progress 0.05 gives 2.0, the price of two
                // plain steps. Zero progress is clamped to 0.00001, giving 10000.
                mining += 1.0D / Math.max(0.00001D, progress) / 10.0D;
            }
        }

        // The cell counts as a wall if any horizontal neighbour at feet or head height is solid.
        boolean wall = false;
        for (Direction side : HORIZONTAL) {
            if (solid(pos.m_121945_(side)) || solid(pos.m_7494_().m_121945_(side))) {
                wall = true;
                break;
            }
        }
        BlockState support = level.m_8055_(pos.m_7495_());
        // Support must be loaded, have a sturdy top face, and be neither magma nor
        // cactus.
        boolean floor = loaded(pos.m_7495_())
                        && support.m_60783_(level, pos.m_7495_(), Direction.UP)
                        && !support.m_60713_(Blocks.f_50450_)
                        && !support.m_60713_(Blocks.f_50128_);
        return new Cell(true, floor, wall, mining);
    }

    /**
     * Manhattan distance with vertical steps weighted 1.1.
     */
    private static double heuristic(BlockPos a, BlockPos b) {
        return Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123343_() - b.m_123343_()) +
               Math.abs(a.m_123342_() - b.m_123342_()) * 1.1D;
    }

    private List<BlockPos> search(BlockPos target) {
        BlockPos start = zombie.m_20183_();
        // The search box pads 32 blocks horizontally; vertically it runs from 4 below the lower
        // end to 3 above the higher one, clamped to the level. Example: start y=64 and target y=70
        // give 60..73.
        int minX = Math.min(start.m_123341_(), target.m_123341_()) - 32;
        int maxX = Math.max(start.m_123341_(), target.m_123341_()) + 32;
        int minZ = Math.min(start.m_123343_(), target.m_123343_()) - 32;
        int maxZ = Math.max(start.m_123343_(), target.m_123343_()) + 32;
        int minY = Math.max(level.m_141937_() + 1, Math.min(start.m_123342_(), target.m_123342_()) - 4);
        int maxY = Math.min(level.m_151558_() - 3, Math.max(start.m_123342_(), target.m_123342_()) + 3);
        PriorityQueue<Entry> open = new PriorityQueue<>(Comparator.comparingDouble(Entry::score));
        Map<BlockPos, Double> scores = new HashMap<>();
        Map<BlockPos, BlockPos> previous = new HashMap<>();
        scores.put(start, 0.0D);
        open.add(new Entry(start, 0.0D, heuristic(start, target)));

        // Each poll counts toward the 8192 limit, stale entries included; reaching it returns an
        // empty list.
        for (int expanded = 0; !open.isEmpty() && expanded < 8192; expanded++) {
            Entry entry = open.poll();
            BlockPos p = entry.pos();
            // Stale queue entry
            if (entry.cost() > scores.getOrDefault(p, Double.MAX_VALUE) + 0.00001D) continue;
            // The goal test accepts any cell within 1 vertically and within Manhattan distance 1
            // horizontally, so the path can end beside the target.
            if (Math.abs(p.m_123342_() - target.m_123342_()) <= 1 &&
                Math.abs(p.m_123341_() - target.m_123341_()) + Math.abs(p.m_123343_() - target.m_123343_()) <= 1) {
                List<BlockPos> path = new ArrayList<>();
                BlockPos cursor = p;
                while (cursor != null) {
                    path.add(cursor);
                    cursor = previous.get(cursor);
                }
                // previous links run backward from the goal, so reversing puts the start cell
                // first.
                Collections.reverse(path);
                return path;
            }

            Cell here = cell(p);

            List<BlockPos> candidates = new ArrayList<>(17);
            for (Direction d : HORIZONTAL) {
                candidates.add(p.m_121945_(d));
                candidates.add(p.m_121945_(d).m_7494_());
                for (int down = 1; down <= 3; down++) candidates.add(p.m_121945_(d).m_6625_(down));
            }
            // Vertical moves exist only when climbing is on and the current cell touches a wall.
            if (climb && here.wall()) candidates.add(p.m_7494_());
            if (climb && here.wall()) candidates.add(p.m_7495_());
            for (BlockPos next : candidates) {
                if (next.m_123341_() < minX || next.m_123341_() > maxX || next.m_123343_() < minZ || next.m_123343_() > maxZ ||
                    next.m_123342_() < minY || next.m_123342_() > maxY) continue;
                Cell c = cell(next);
                if (!c.usable() || !(c.floor() || climb && c.wall())) continue;

                boolean verticalMove = next.m_123341_() == p.m_123341_() && next.m_123343_() == p.m_123343_();
                int dy = next.m_123342_() - p.m_123342_();
                // A vertical move needs climb and a wall here; going up also needs the cell above
                // to have a wall or a floor. A horizontal rise needs a floor here or a climbable
                // wall.
                if ((verticalMove && (!climb || !here.wall() || (dy > 0 && !c.wall() && !c.floor()))) ||
                    (dy > 0 && !verticalMove && !here.floor() && !(climb && here.wall()))) continue;

                // arriving marks a climb rather than a step up from a floor, and it pays 0.2 /
                // CLIMB_SPEED. For example, a CLIMB_SPEED of 0.5 adds 0.4.
                boolean arriving = dy > 0 && (verticalMove || !here.floor());
                double headspace = 0.0D;
                // Rising needs the cell above the current one, which is charged its mining cost.
                // Dropping needs the cell beside at the current height, and a drop of three the one
                // below it too.
                if (dy > 0) {
                    Cell above = cell(p.m_7494_());
                    if (!above.usable()) continue;
                    headspace = above.mining();
                }
                if (dy < 0) {
                    // For a drop of three, say from p.y=64 to next.y=61, below is checked at y=64
                    // and between at y=63. For drops of one or two, between is below itself and
                    // adds no extra mining.
                    Cell below = cell(new BlockPos(next.m_123341_(), p.m_123342_(), next.m_123343_()));
                    Cell between = dy < -2 ? cell(next.m_6630_(2)) : below;
                    if (!below.usable() || !between.usable()) continue;
                    headspace = below.mining() + (dy < -2 ? between.mining() : 0.0D);
                }
                // Example: a plain step up from a floor with no mining costs 1 + 0.1 = 1.1.
                double cost = entry.cost() + 1.0D + Math.abs(dy) * 0.1D +
                              (arriving ? 0.2D / Settings.CLIMB_SPEED.get() : 0.0D) +
                              c.mining() + headspace;
                // The new cost must beat the recorded one by more than 0.00001 to be recorded.
                if (cost + 0.00001D >= scores.getOrDefault(next, Double.MAX_VALUE)) continue;

                scores.put(next, cost);
                previous.put(next, p);
                open.add(new Entry(next, cost, cost + heuristic(next, target)));
            }
        }
        return List.of();
    }

    public static BlockPos obstruction(Zombie zombie, BlockPos next) {
        Vec3 start = zombie.m_20182_();
        Vec3 end = Vec3.m_82539_(next);
        // Sample the body box along an L-shaped route: vertical leg first when rising, horizontal otherwise
        for (int sample = 1; sample <= 4; sample++) {
            Vec3 corner = end.f_82480_ > start.f_82480_ + 0.001D ? new Vec3(start.f_82479_, end.f_82480_, start.f_82481_)
                                              : new Vec3(end.f_82479_, start.f_82480_, end.f_82481_);
            Vec3 p = sample <= 2 ? start.m_165921_(corner, sample / 2.0D) : corner.m_165921_(end, (sample - 2) / 2.0D);
            // The box is 0.58 wide and spans from 0.02 to 1.93 above the sampled point.
            AABB box = new AABB(p.f_82479_ - 0.29D, p.f_82480_ + 0.02D, p.f_82481_ - 0.29D,
                                p.f_82479_ + 0.29D, p.f_82480_ + 1.93D, p.f_82481_ + 0.29D);
            for (BlockPos pos : BlockPos.m_121976_((int) Math.floor(box.f_82288_),
                                                   (int) Math.floor(box.f_82289_),
                                                   (int) Math.floor(box.f_82290_),
                                                   (int) Math.floor(box.f_82291_),
                                                   (int) Math.floor(box.f_82292_),
                                                   (int) Math.floor(box.f_82293_))) {
                BlockState state = zombie.m_9236_().m_8055_(pos);
                VoxelShape shape = state.m_60812_(zombie.m_9236_(), pos);
                if (!shape.m_83281_() && Shapes.m_83157_(
                        Shapes.m_83064_(box), shape.m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), BooleanOp.f_82689_)) {
                    return pos.m_7949_();
                }
            }
        }
        return null;
    }
}
