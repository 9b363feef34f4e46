// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;

/**
 * Holds only two registries, unlike Forge's full set.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new ForgeRegistry<>(Registries.MOB_EFFECT);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(Registries.PARTICLE_TYPE);

    private ForgeRegistries() {}

    /** Every registry the loader fills through RegisterEvent. */
    public static List<IForgeRegistry<?>> all() {
        return List.of(MOB_EFFECTS, PARTICLE_TYPES);
    }
}
