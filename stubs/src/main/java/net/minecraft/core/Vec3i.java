// Stand-in for Minecraft's Vec3i.
package net.minecraft.core;

public class Vec3i {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { return x; }
    public int m_123342_() { return y; }
    public int m_123343_() { return z; }

    public Vec3i offset(int dx, int dy, int dz) { return new Vec3i(x + dx, y + dy, z + dz); }
    public Vec3i m_7494_() { return m_6630_(1); }
    public Vec3i m_7495_() { return m_6625_(1); }
    public Vec3i m_6630_(int distance) { return offset(0, distance, 0); }
    public Vec3i m_6625_(int distance) { return offset(0, -distance, 0); }

    public Vec3i m_121945_(Direction direction) {
        return offset(direction.m_122429_(), direction.getStepY(), direction.m_122431_());
    }

    public int m_123333_(Vec3i other) {
        return Math.abs(x - other.x) + Math.abs(y - other.y) + Math.abs(z - other.z);
    }

    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
}
