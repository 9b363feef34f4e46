// Stand-in for Minecraft's Particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

/** Ages each tick until its lifetime, falling by its gravity and slowing by its friction. */
public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource f_107223_ = RandomSource.create();
    protected double x, y, z, xd, yd, zd;
    protected int age;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_172258_ = 0.98F;
    protected float rCol = 1, gCol = 1, bCol = 1;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.nextFloat() * 0.9F + 0.1F));
    }

    public abstract ParticleRenderType m_7556_();

    public void m_107253_(float red, float green, float blue) {
        rCol = red;
        gCol = green;
        bCol = blue;
    }

    public void tick() {
        if (age++ >= f_107225_) {
            removed = true;
            return;
        }
        yd -= 0.04 * f_107226_;
        // Position moves freely, with none of the block collision or ground slowdown of
        // Minecraft's particle.
        x += xd;
        y += yd;
        z += zd;
        xd *= f_172258_;
        yd *= f_172258_;
        zd *= f_172258_;
    }

    public boolean isAlive() { return !removed; }
    public double getY() { return y; }
    public int getLifetime() { return f_107225_; }
    public float[] getColor() { return new float[] { rCol, gCol, bCol }; }
}
