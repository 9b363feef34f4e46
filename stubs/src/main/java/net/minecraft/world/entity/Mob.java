// Stand-in for Minecraft's Mob (with Forge's spawn-cancel flag).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private static final EntityDataAccessor<Byte> DATA_MOB_FLAGS_ID = SynchedEntityData.m_135353_(Mob.class, EntityDataSerializers.f_135027_);
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final JumpControl jumpControl = new JumpControl(this);
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean spawnCancelled;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this, level);
        if (level != null && !level.f_46443_) registerGoals();
    }

    protected void registerGoals() {}

    @Override
    protected void m_8097_() {
        super.m_8097_();
        entityData.m_135372_(DATA_MOB_FLAGS_ID, (byte) 0);
    }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity value) { target = value; }
    public boolean m_5912_() { return (entityData.m_135370_(DATA_MOB_FLAGS_ID) & 4) != 0; }
    /**
     * Replaces the whole flag byte; Minecraft changes only bit 4 and keeps its no-AI and
     * left-handed bits in the same byte.
     */
    public void setAggressive(boolean value) { entityData.m_135381_(DATA_MOB_FLAGS_ID, (byte) (value ? 4 : 0)); }
    public void m_6863_(boolean baby) {}
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean value) { noAi = value; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public LookControl m_21563_() { return lookControl; }
    public MoveControl m_21566_() { return moveControl; }
    public JumpControl m_21569_() { return jumpControl; }
    public PathNavigation m_21573_() { return navigation; }
    public final boolean isSpawnCancelled() { return spawnCancelled; }
    public final void setSpawnCancelled(boolean value) { spawnCancelled = value; }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type,
            SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Uses only the attack damage attribute; Minecraft adds the enchantment bonus, knockback
        // and fire aspect.
        return target.m_6469_(m_269291_().mobAttack(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    /** Sunlight on this mob: day, open sky above the eyes and not in water. */
    protected boolean isSunBurnTick() {
        // Has no light-level, random-chance or rain check here, all of which Minecraft's applies.
        return m_9236_().isDay() && !m_9236_().f_46443_ && !m_20072_()
                && m_9236_().canSeeSky(BlockPos.m_274561_(m_20185_(), m_20188_(), m_20189_()));
    }

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
        jumpControl.tick();
    }
}
