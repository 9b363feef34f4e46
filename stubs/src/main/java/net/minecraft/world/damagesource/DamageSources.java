// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource(DamageTypes.f_268515_, null); }
    public DamageSource fall() { return new DamageSource(DamageTypes.FALL, null); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
}
