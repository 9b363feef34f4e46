// Stand-in for Minecraft's TextureSheetParticle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108335_(SpriteSet sprites) { sprite = sprites.get(f_107223_); }

    public TextureAtlasSprite getSprite() { return sprite; }
}
