// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_165897_(double x, double y, double z) { return m_82377_(-x, -y, -z); }

    public AABB m_82386_(double x, double y, double z) {
        return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    /** Overlap with positive volume. */
    public boolean intersects(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public boolean contains(Vec3 p) {
        return p.f_82479_ >= f_82288_ && p.f_82479_ < f_82291_ && p.f_82480_ >= f_82289_ && p.f_82480_ < f_82292_
                && p.f_82481_ >= f_82290_ && p.f_82481_ < f_82293_;
    }

    /** The first point where the segment from..to enters this box (from itself when it starts inside). */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] a = { from.f_82479_, from.f_82480_, from.f_82481_ };
        double[] d = { to.f_82479_ - a[0], to.f_82480_ - a[1], to.f_82481_ - a[2] };
        double[] min = { f_82288_, f_82289_, f_82290_ };
        double[] max = { f_82291_, f_82292_, f_82293_ };
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) {
                if (a[i] < min[i] || a[i] > max[i]) return Optional.empty();
                continue;
            }
            double t1 = (min[i] - a[i]) / d[i], t2 = (max[i] - a[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? Optional.of(from.m_165921_(to, enter)) : Optional.empty();
    }

    @Override public String toString() { return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + " -> " + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]"; }
}
