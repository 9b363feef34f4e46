// Stand-in for Minecraft's NearestAttackableTargetGoal, for players.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

/** Takes the nearest player that passes the combat conditions within the follow distance. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // Checks every tick and always needs sight; Minecraft rolls 1 in 10 and drops the sight
        // check when mustSee is false.
        TargetingConditions conditions = TargetingConditions.m_148352_().m_26883_(m_7623_());
        targetMob = null;
        for (Player player : f_26135_.m_9236_().m_6907_()) {
            if (targetType.isInstance(player) && conditions.m_26885_(f_26135_, player)
                    && (targetMob == null || f_26135_.m_20280_(player) < f_26135_.m_20280_(targetMob))) targetMob = player;
        }
        return targetMob != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(targetMob);
        super.m_8056_();
    }
}
