// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = m_83064_(new AABB(0, 0, 0, 1, 1, 1));

    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }

    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

    /** Whether combining the shapes with op leaves any volume; for AND, the only op here, whether they overlap. */
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        // Only op(true, true) is consulted, while Minecraft also counts space filled by one shape
        // alone.
        if (!op.apply(true, true)) return false;
        for (AABB first : a.toAabbs())
            for (AABB second : b.toAabbs())
                if (first.intersects(second)) return true;
        return false;
    }
}
