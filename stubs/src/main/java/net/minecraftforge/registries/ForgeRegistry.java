// Stand-in for Forge's ForgeRegistry.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final MappedRegistry<V> values = new MappedRegistry<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public void register(ResourceLocation id, V value) { values.register(id, value); }
    @Override public V getValue(ResourceLocation id) { return values.get(id); }
    @Override public ResourceLocation getKey(V value) { return values.m_7981_(value); }
}
