// Stand-in for Minecraft's VertexConsumer.
package com.mojang.blaze3d.vertex;

/** Receives the vertices a model draws. */
public interface VertexConsumer {
    void vertex(double x, double y, double z, float red, float green, float blue, float alpha, int overlay, int light);
}
