// Stand-in for Minecraft's Direction.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_122429_() { return x; }
    public int getStepY() { return y; }
    public int m_122431_() { return z; }

    /** The direction whose step vector has the largest positive dot product with (x, y, z); NORTH for none. */
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH;
        double score = Float.MIN_VALUE;
        for (Direction d : values()) {
            double s = d.x * x + d.y * y + d.z * z;
            if (s > score) {
                score = s;
                best = d;
            }
        }
        return best;
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final List<Direction> faces;

        Plane(Direction... faces) {
            this.faces = List.of(faces);
        }

        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
