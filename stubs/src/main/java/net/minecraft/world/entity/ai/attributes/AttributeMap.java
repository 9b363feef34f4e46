// Stand-in for Minecraft's AttributeMap.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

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
}
