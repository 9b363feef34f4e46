// Stand-in for Forge's EntityMobGriefingEvent: a result other than DEFAULT overrides the mobGriefing rule.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityMobGriefingEvent extends EntityEvent {
    public EntityMobGriefingEvent(Entity entity) {
        super(entity);
    }
}
