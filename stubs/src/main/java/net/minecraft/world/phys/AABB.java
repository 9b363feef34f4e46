// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public class AABB {
    public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public double min(int axis) { return axis == 0 ? f_82288_ : axis == 1 ? f_82289_ : f_82290_; }
    public double max(int axis) { return axis == 0 ? f_82291_ : axis == 1 ? f_82292_ : f_82293_; }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_165897_(double x, double y, double z) { return m_82377_(-x, -y, -z); }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** Overlap with positive volume. */
    public boolean intersects(AABB o) {
        for (int axis = 0; axis < 3; axis++) if (min(axis) >= o.max(axis) || max(axis) <= o.min(axis)) return false;
        return true;
    }

    /** Where the segment from..to first meets this box (from itself when it starts inside), or null. */
    public Vec3 clip(Vec3 from, Vec3 to) {
        double enter = 0, exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            double start = from.get(axis), delta = to.get(axis) - start;
            if (Math.abs(delta) < 1.0E-12) {
                if (start < min(axis) || start > max(axis)) return null;
                continue;
            }
            double t1 = (min(axis) - start) / delta, t2 = (max(axis) - start) / delta;
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        // Gives null on a miss, where Minecraft's clip returns an empty Optional.
        return enter <= exit ? from.m_165921_(to, enter) : null;
    }
}
