// Stand-in for Minecraft's OverlayTexture.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** Packed overlay coordinates (0, 10): no hurt or white flash. */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {}
}
