// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float yHeadRot;
    private int swingTime;
    private boolean jumping;
    private float walkSpeed, walkPosition;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        health = m_21233_();
    }

    /**
     * Defines no synced data here; Minecraft's LivingEntity registers several synced entries,
     * health among them.
     */
    @Override protected void m_8097_() {}

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Attribute attribute) { return m_21051_(attribute).getValue(); }
    public final float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Posts LivingDamageEvent with the amount to be taken; a cancelled event leaves the health alone. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Skips Minecraft's attack and hurt events, armour, absorption and the short immunity
        // after a hit; only LivingDamageEvent is posted.
        if (!m_6084_() || m_9236_().f_46443_) return false;
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        m_21153_(health - event.getAmount());
        return true;
    }

    public boolean canBeSeenAsEnemy() { return m_6084_() && !m_5833_(); }

    public boolean m_7327_(Entity target) { return false; }

    /**
     * Always true here and posts no Forge effect events; Minecraft's returns false when the effect
     * cannot apply or changes nothing.
     */
    public final boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old == null) effects.put(effect.getEffect(), effect);
        else old.update(effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public boolean m_6117_() { return false; }
    public void m_6674_(InteractionHand hand) { swingTime = 6; }
    public boolean isSwinging() { return swingTime > 0; }
    public float getAttackAnim(float partial) { return swingTime > 0 ? (6 - swingTime + partial) / 6 : 0; }
    public float getWalkSpeed() { return walkSpeed; }
    public float getWalkPosition(float partial) { return walkPosition - walkSpeed * (1 - partial); }
    @Override public void m_5616_(float value) { yHeadRot = value; }
    @Override public float getYHeadRot() { return yHeadRot; }

    /** A ray from eye to eye that any block with a collision shape stops. */
    public boolean m_142582_(Entity target) {
        if (target.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_();
        Vec3 to = target.m_146892_();
        if (from.m_82554_(to) > 128) return false;
        return BlockGetter.m_151361_(from, to, m_9236_(), (level, pos) ->
                level.m_8055_(pos).m_60812_(level, pos).m_83220_(from, to, pos) != null ? Boolean.FALSE : null, level -> true);
    }

    /** Posts LivingTickEvent, then the entity tick, effects and aiStep. */
    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.tick();
        if (swingTime > 0) swingTime--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick(this)) it.remove();
        }
        m_8107_();
        walkSpeed += ((float) Math.min(1, Math.sqrt(Math.pow(m_20185_() - xo, 2) + Math.pow(m_20189_() - zo, 2)) * 4) - walkSpeed) * 0.4F;
        walkPosition += walkSpeed;
        // Removed in the same tick; Minecraft plays a 20-tick death animation before removing the
        // entity.
        if (health <= 0) discard();
    }

    /** The server's AI and movement; a client copy is moved by what the server sends. */
    public void m_8107_() {
        if (m_9236_().f_46443_) return;
        serverAiStep();
        if (jumping && m_20096_()) jumpFromGround();
        travel();
    }

    protected void serverAiStep() {}

    public void setJumping(boolean value) { jumping = value; }

    public void jumpFromGround() { m_20334_(getDeltaMovement().f_82479_, 0.42, getDeltaMovement().f_82481_); }

    /** Moves by the current delta, then applies gravity and friction to it. */
    protected void travel() {
        move(getDeltaMovement());
        Vec3 d = getDeltaMovement();
        double friction = m_20096_() ? 0.546 : 0.91;
        m_20334_(d.f_82479_ * friction, (d.f_82480_ - 0.08) * 0.98, d.f_82481_ * friction);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.put("Attributes", attributes.save());
        tag.m_128350_("Health", health);
    }

    /** Reads the attributes' base values before the health, which the maximum health bounds. */
    @Override
    protected void m_7378_(CompoundTag tag) {
        attributes.load(tag.getCompound("Attributes"));
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
