// Stand-in for Minecraft's Path.
package net.minecraft.world.level.pathfinder;

import java.util.List;

import net.minecraft.core.BlockPos;

/** The standing positions of a walk, the next one to reach, and whether the walk ends at its target. */
public class Path {
    private final List<BlockPos> nodes;
    private final boolean reached;
    private int nextNodeIndex;

    /**
     * The target is dropped here; Minecraft's Path keeps it for getTarget.
     */
    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.reached = reached;
    }

    public boolean m_77403_() { return reached; }
    public boolean isDone() { return nextNodeIndex >= nodes.size(); }
    public BlockPos getNextNodePos() { return nodes.get(nextNodeIndex); }
    public void advance() { nextNodeIndex++; }
    public List<BlockPos> nodes() { return nodes; }
}
