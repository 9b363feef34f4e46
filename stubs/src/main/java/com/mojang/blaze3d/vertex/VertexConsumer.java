// Stand-in for Minecraft's VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /**
     * Takes no texture coordinates or normal, unlike Minecraft's VertexConsumer, whose vertices
     * carry both.
     */
    void vertex(double x, double y, double z, float red, float green, float blue, float alpha, int overlay, int light);
}
