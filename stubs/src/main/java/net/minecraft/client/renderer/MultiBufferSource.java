// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** The vertices drawn with one render type, and the lights they were drawn at. */
    final class Drawn implements VertexConsumer {
        public int vertices;
        public final Set<Integer> lights = new LinkedHashSet<>();

        @Override
        public void vertex(double x, double y, double z, float red, float green, float blue, float alpha, int overlay, int light) {
            // Only vertices are counted and lights collected; position, color and overlay are
            // dropped rather than drawn.
            vertices++;
            lights.add(light);
        }
    }

    /** Keeps what each render type drew; asking for a buffer binds its texture, which must exist. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Drawn> drawn = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            if (type.texture() != null) Minecraft.getInstance().getTextureManager().getTexture(type.texture());
            return drawn.computeIfAbsent(type, t -> new Drawn());
        }

        public Map<RenderType, Drawn> drawn() { return drawn; }
    }
}
