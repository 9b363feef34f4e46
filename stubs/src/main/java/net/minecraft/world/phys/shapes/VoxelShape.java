// Stand-in for Minecraft's VoxelShape: a union of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    /**
     * Hands out the stored list itself, where Minecraft builds a new list on each call.
     */
    public List<AABB> toAabbs() { return boxes; }

    public boolean m_83281_() { return boxes.isEmpty(); }

    public VoxelShape m_83216_(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(box -> box.m_82386_(x, y, z)).toList());
    }

    /** The nearest point where the segment hits this shape placed at pos, or null. */
    public BlockHitResult m_83220_(Vec3 from, Vec3 to, BlockPos pos) {
        Vec3 best = null;
        for (AABB box : m_83216_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).boxes) {
            Vec3 hit = box.clip(from, to);
            if (hit != null && (best == null || from.m_82557_(hit) < from.m_82557_(best))) best = hit;
        }
        return best == null ? null : new BlockHitResult(best, pos);
    }
}
