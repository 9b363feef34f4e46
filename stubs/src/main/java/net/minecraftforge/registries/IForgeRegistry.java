// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    default boolean containsKey(ResourceLocation id) { return getValue(id) != null; }
}
