// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    public static Vec3 m_82512_(Vec3i pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5); }
    public static Vec3 m_82539_(Vec3i pos) { return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5); }

    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 other) { return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_); }
    public Vec3 m_82546_(Vec3 other) { return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_); }
    public Vec3 m_82490_(double factor) { return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor); }
    public double m_82557_(Vec3 other) { return other.m_82546_(this).lengthSqr(); }
    public double m_82554_(Vec3 other) { return Math.sqrt(m_82557_(other)); }
    public Vec3 m_165921_(Vec3 to, double delta) { return m_82549_(to.m_82546_(this).m_82490_(delta)); }
    public double m_165925_() { return f_82479_ * f_82479_ + f_82481_ * f_82481_; }
    public double m_165924_() { return Math.sqrt(m_165925_()); }
    public double lengthSqr() { return m_165925_() + f_82480_ * f_82480_; }
    public double get(int axis) { return axis == 0 ? f_82479_ : axis == 1 ? f_82480_ : f_82481_; }

    public Vec3 m_82541_() {
        double length = Math.sqrt(lengthSqr());
        return length < 1.0E-4 ? f_82478_ : m_82490_(1 / length);
    }

    @Override public double x() { return f_82479_; }
    @Override public double y() { return f_82480_; }
    @Override public double z() { return f_82481_; }
    @Override public String toString() { return "(" + f_82479_ + ", " + f_82480_ + ", " + f_82481_ + ")"; }
}
