// Stand-in for Minecraft's CollisionContext.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82750_(Entity entity) {
        // The entity is ignored and the context carries nothing, unlike Minecraft's, which builds
        // one from the entity.
        return new CollisionContext() {};
    }
}
