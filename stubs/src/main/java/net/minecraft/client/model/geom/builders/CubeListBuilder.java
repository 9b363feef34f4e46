// Stand-in for Minecraft's CubeListBuilder.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Direction;

public class CubeListBuilder {
    /** A box in model units, the faces it draws and where its texture starts. */
    public record Cube(float x, float y, float z, float width, float height, float depth, float grow, Set<Direction> faces, int u, int v) {}

    private final List<Cube> cubes = new ArrayList<>();
    private int u;
    private int v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int texU, int texV) {
        u = texU;
        v = texV;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        // The texture offset is kept but there is no mirror flag, so every box is unmirrored,
        // unlike Minecraft's builder.
        cubes.add(new Cube(x, y, z, width, height, depth, deformation.grow(), EnumSet.allOf(Direction.class), u, v));
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.f_171458_);
    }

    public CubeListBuilder m_271786_(float x, float y, float z, float width, float height, float depth, Set<Direction> faces) {
        cubes.add(new Cube(x, y, z, width, height, depth, 0, Set.copyOf(faces), u, v));
        return this;
    }

    public List<Cube> getCubes() { return cubes; }
}
