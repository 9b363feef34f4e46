// Stand-in for Minecraft's Zombie: it declares every method the mod's Zombie mixins target.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        // Only two goals; Minecraft's zombie also wanders, looks around, strikes back and targets
        // villagers, iron golems and turtles.
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        m_20088_().m_135372_(DATA_BABY_ID, false);
    }

    public boolean isBaby() { return m_20088_().m_135370_(DATA_BABY_ID); }

    @Override
    public void m_6863_(boolean baby) {
        m_20088_().m_135381_(DATA_BABY_ID, baby);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        if (DATA_BABY_ID.equals(key)) m_6210_();
        super.m_7350_(key);
    }

    @Override public float getEyeHeight() { return isBaby() ? 0.93F : 1.74F; }

    protected boolean m_5884_() { return true; }

    /** A sun-sensitive zombie in daylight under open sky catches fire. */
    @Override
    public void m_8107_() {
        // Minecraft lets a worn helmet take the sun damage instead; this stub checks no helmet.
        if (m_6084_() && m_5884_() && isSunBurnTick()) setSecondsOnFire(8);
        super.m_8107_();
    }

    @Override
    public boolean m_7327_(Entity target) {
        return super.m_7327_(target);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("IsBaby", isBaby());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_6863_(tag.m_128471_("IsBaby"));
    }
}
