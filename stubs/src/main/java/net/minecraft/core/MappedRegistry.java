// Stand-in for Minecraft's MappedRegistry: values by id and ids by value.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        values.put(id, value);
        keys.put(value, id);
        return value;
    }

    @Override public ResourceLocation m_7981_(T value) { return keys.get(value); }
    /**
     * Gives null for an unknown id even as a defaulted registry; Minecraft's defaulted registry
     * gives its default.
     */
    @Override public T get(ResourceLocation id) { return values.get(id); }

    public Set<ResourceLocation> keySet() { return values.keySet(); }
}
