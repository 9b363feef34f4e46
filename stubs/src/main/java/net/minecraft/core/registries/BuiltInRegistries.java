// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    /**
     * Starts empty, unlike Minecraft's, which holds every vanilla entity type.
     */
    public static final DefaultedRegistry<EntityType<?>> f_256780_ = new MappedRegistry<>();

    private BuiltInRegistries() {}
}
