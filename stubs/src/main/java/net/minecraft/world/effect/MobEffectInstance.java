// Stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private final boolean showIcon;

    /**
     * Ignores ambient and visible, which Minecraft stores.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean showIcon() { return showIcon; }

    /** Takes a stronger amplifier, or a longer duration at the same amplifier. */
    public void update(MobEffectInstance other) {
        // A weaker but longer effect is dropped here, whereas Minecraft keeps it hidden to resume
        // later.
        if (other.amplifier > amplifier || other.amplifier == amplifier && other.duration > duration) {
            amplifier = other.amplifier;
            duration = other.duration;
        }
    }

    /** Applies the effect when its tick comes and counts down; false once it has run out. */
    public boolean tick(LivingEntity entity) {
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }
}
