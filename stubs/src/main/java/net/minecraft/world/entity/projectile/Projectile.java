// Stand-in for Minecraft's Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean shot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() { return owner; }
    public void setOwner(Entity value) { owner = value; }

    /** The first tick announces the shot as a game event caused by the owner. */
    @Override
    public void tick() {
        if (!shot) {
            shot = true;
            m_9236_().gameEvent(owner, GameEvent.f_157778_, m_20182_());
        }
        super.tick();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    /**
     * Empty here; Minecraft saves the owner and whether the shot was already announced.
     */
    @Override protected void m_7380_(CompoundTag tag) {}
}
