// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.world.entity.Entity;

/** An entity's values that the server sends to clients; a changed value calls the entity's onSyncedDataUpdated. */
public class SynchedEntityData {
    public record DataValue<T>(EntityDataAccessor<T> accessor, T value) {}

    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, EntityDataAccessor<?>> accessors = new LinkedHashMap<>();
    private final Set<Integer> dirty = new LinkedHashSet<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** The next id for the class, after every id its superclasses took. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> type, EntityDataSerializer<T> serializer) {
        int id = NEXT_IDS.getOrDefault(type, -1);
        for (Class<?> c = type.getSuperclass(); id < 0 && c != null; c = c.getSuperclass()) id = NEXT_IDS.getOrDefault(c, -1);
        // No cap on ids here; Minecraft throws past 254.
        NEXT_IDS.put(type, Math.max(id, 0) + 1);
        return new EntityDataAccessor<>(Math.max(id, 0), serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id());
        values.put(key.id(), value);
        accessors.put(key.id(), key);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(m_135370_(key), value)) return;
        values.put(key.id(), value);
        dirty.add(key.id());
        entity.m_7350_(key);
    }

    /** The values changed since the last call, for the clients. */
    public List<DataValue<?>> packDirty() {
        // An empty list when nothing changed; Minecraft returns null then.
        List<DataValue<?>> changed = values(dirty);
        dirty.clear();
        return changed;
    }

    /** Every value, as sent to a client that starts tracking the entity. */
    public List<DataValue<?>> getAll() { return values(accessors.keySet()); }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private List<DataValue<?>> values(Iterable<Integer> ids) {
        List<DataValue<?>> list = new ArrayList<>();
        ids.forEach(id -> list.add(new DataValue(accessors.get(id), values.get(id))));
        return list;
    }

    /** Takes values sent by the server, as a client entity does. */
    public void assignValues(List<DataValue<?>> sent) {
        for (DataValue<?> value : sent) {
            // Takes unknown ids and any serializer; Minecraft skips unknown ids, throws on a
            // serializer mismatch, and also passes the whole list to the entity.
            values.put(value.accessor().id(), value.value());
            entity.m_7350_(value.accessor());
        }
    }
}
