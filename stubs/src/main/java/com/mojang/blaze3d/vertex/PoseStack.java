// Stand-in for Minecraft's PoseStack: a stack of 4x4 transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /**
     * Each entry is a row-major 4x4 matrix of doubles and nothing more, unlike Minecraft's
     * PoseStack, whose entries hold a float pose matrix together with a normal matrix.
     */
    private final Deque<double[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new double[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 });
    }

    public void pushPose() { stack.push(stack.peek().clone()); }
    public void popPose() { stack.pop(); }

    /** Row-major: the current transform times m. */
    private void multiply(double[] m) {
        double[] a = stack.peek();
        double[] r = new double[16];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++) r[i * 4 + j] += a[i * 4 + k] * m[k * 4 + j];
        System.arraycopy(r, 0, a, 0, 16);
    }

    public void m_252880_(float x, float y, float z) {
        multiply(new double[] { 1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1 });
    }

    public void scale(float x, float y, float z) {
        multiply(new double[] { x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1 });
    }

    /** Rotates about z, then y, then x (radians), as a model part does. */
    public void rotateZYX(float z, float y, float x) {
        double cz = Math.cos(z), sz = Math.sin(z), cy = Math.cos(y), sy = Math.sin(y), cx = Math.cos(x), sx = Math.sin(x);
        multiply(new double[] { cz, -sz, 0, 0, sz, cz, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 });
        multiply(new double[] { cy, 0, sy, 0, 0, 1, 0, 0, -sy, 0, cy, 0, 0, 0, 0, 1 });
        multiply(new double[] { 1, 0, 0, 0, 0, cx, -sx, 0, 0, sx, cx, 0, 0, 0, 0, 1 });
    }

    public double[] transform(double x, double y, double z) {
        double[] m = stack.peek();
        return new double[] { m[0] * x + m[1] * y + m[2] * z + m[3], m[4] * x + m[5] * y + m[6] * z + m[7], m[8] * x + m[9] * y + m[10] * z + m[11] };
    }
}
