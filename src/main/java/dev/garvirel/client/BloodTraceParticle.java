/*
 * Client-side blood-trace particle, tinted dark red, with a provider that builds one particle per
 * spawn request from the registered sprite set.
 */
package dev.garvirel.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/** Dark red, slowly falling particle used for blood traces. */
public final class BloodTraceParticle extends TextureSheetParticle {

    private BloodTraceParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z);
        this.f_107663_ = 0.035F;
        this.f_107226_ = 0.35F;
        this.f_172258_ = 0.8F;
        // m_188503_(31) yields 0..30, so the value set here lies between 70 and 100.
        this.f_107225_ = 70 + f_107223_.m_188503_(31);
        m_107253_(0.48F, 0.055F, 0.045F);
        m_108335_(sprites);
    }

    @Override public ParticleRenderType m_7556_() { return ParticleRenderType.f_107430_; }

    /**
     * Holds the sprite set passed in at registration; the particle type and dx, dy, dz are not
     * used.
     */
    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> {
        @Override public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                          double x, double y, double z, double dx, double dy, double dz) {
            return new BloodTraceParticle(level, x, y, z, sprites);
        }
    }
}
