// Stand-in for Minecraft's CubeDeformation.
package net.minecraft.client.model.geom.builders;

/**
 * One grow serves all three axes, where Minecraft's deformation keeps a value per axis.
 */
public record CubeDeformation(float grow) {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0);

    public CubeDeformation extend(float amount) { return new CubeDeformation(grow + amount); }
}
