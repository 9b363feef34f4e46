// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "stone");
    public static final SoundType GRAVEL = new SoundType(1.0F, 1.0F, "gravel");
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, "glass");
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, "wood");
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, "metal");
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, "grass");

    private final float volume;
    private final float pitch;
    private final SoundEvent hitSound;

    public SoundType(float volume, float pitch, String name) {
        this.volume = volume;
        this.pitch = pitch;
        // Only a hit sound exists here; Minecraft's SoundType also holds break, step, place and
        // fall sounds.
        this.hitSound = SoundEvent.createVariableRangeEvent(new ResourceLocation("block." + name + ".hit"));
    }

    public float m_56773_() { return volume; }
    public float m_56774_() { return pitch; }
    public SoundEvent m_56778_() { return hitSound; }
}
