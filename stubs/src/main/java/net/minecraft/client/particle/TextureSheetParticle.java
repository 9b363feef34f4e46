// Stand-in for Minecraft's TextureSheetParticle (with SingleQuadParticle's quad size).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    protected float f_107663_ = 0.1F * (f_107223_.nextFloat() * 0.5F + 0.5F) * 2.0F;
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108335_(SpriteSet sprites) { sprite = sprites.get(f_107223_); }
}
