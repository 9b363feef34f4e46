// Stand-in for Minecraft's AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** The entity's instance of the attribute, or null when its kind has no such attribute. */
    public AttributeInstance getInstance(Attribute attribute) {
        if (!supplier.hasAttribute(attribute)) return null;
        return instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, supplier.m_22253_(a)));
    }

    /** Each instance's base value, by attribute id. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Only base values, keyed by each attribute's string; Minecraft saves a list that also
        // keeps modifiers.
        instances.forEach((attribute, instance) -> tag.m_128347_(attribute.toString(), instance.getBaseValue()));
        return tag;
    }

    public void load(CompoundTag tag) {
        for (Attribute attribute : supplier.attributes())
            if (tag.m_128441_(attribute.toString())) getInstance(attribute).m_22100_(tag.m_128459_(attribute.toString()));
    }
}
