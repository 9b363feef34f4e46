// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public abstract boolean m_7500_();

    @Override public abstract boolean m_5833_();

    /**
     * Fixed here; Minecraft lowers it when crouching or swimming.
     */
    @Override public float getEyeHeight() { return 1.62F; }

    /** Mobs do not take creative or spectator players as enemies. */
    @Override public boolean canBeSeenAsEnemy() { return super.canBeSeenAsEnemy() && !m_7500_(); }
}
