// Stand-in for Minecraft's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private double range = -1;

    public static TargetingConditions m_148352_() { return new TargetingConditions(); }

    public TargetingConditions m_26883_(double value) {
        range = value;
        return this;
    }

    /** An enemy the attacker may take: alive, not itself, within range and in its line of sight. */
    public boolean m_26885_(LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.canBeSeenAsEnemy()) return false;
        if (attacker == null) return true;
        // Minecraft also scales range by the target's visibility and skips allies.
        return (range < 0 || attacker.m_20280_(target) <= range * range) && attacker.m_142582_(target);
    }
}
