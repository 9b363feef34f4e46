// Stand-in for Minecraft's Entity (with Forge's IForgeEntity persistent data).
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData entityData;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    public double xo, f_19855_, zo;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private boolean onGround, removed, inWater, customNameVisible;
    public boolean f_19862_;
    public float f_19789_;
    public int f_19797_;
    private int remainingFireTicks;
    private Component customName;
    private CompoundTag persistentData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.entityData = new SynchedEntityData(this);
        entityData.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        m_8097_();
        setPos(0, 0, 0);
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public void m_7350_(EntityDataAccessor<?> key) {}

    public int m_19879_() { return id; }
    public void setId(int value) { id = value; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID value) { uuid = value; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public SynchedEntityData m_20088_() { return entityData; }
    public DamageSources m_269291_() { return level.damageSources(); }

    /** Mod data saved with the entity under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public final Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public ChunkPos m_146902_() { return new ChunkPos(Mth.m_14107_(x) >> 4, Mth.m_14107_(z) >> 4); }
    public float getEyeHeight() { return type.height() * 0.85F; }
    public double m_20188_() { return y + getEyeHeight(); }
    public final Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public final AABB m_20191_() { return bb; }
    public float m_20206_() { return type.height(); }
    public float getBbWidth() { return type.width(); }
    public double m_20238_(Vec3 pos) { return m_20182_().m_82557_(pos); }
    public double m_20280_(Entity other) { return m_20238_(other.m_20182_()); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void setYRot(float value) { yRot = value; }
    public void setXRot(float value) { xRot = value; }
    public void m_5616_(float yHeadRot) {}
    /**
     * Returns the body yaw here, whereas Minecraft's base Entity returns 0.
     */
    public float getYHeadRot() { return yRot; }
    public boolean m_20096_() { return onGround; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public void m_6210_() { setPos(x, y, z); }

    public void setPos(double px, double py, double pz) {
        x = px;
        y = py;
        z = pz;
        float w = getBbWidth() / 2;
        bb = new AABB(px - w, py, pz - w, px + w, py + type.height(), pz + w);
    }

    public void m_7678_(double px, double py, double pz, float yaw, float pitch) {
        setPos(px, py, pz);
        yRot = yaw;
        xRot = pitch;
        setOldPos();
    }

    public void setOldPos() {
        xo = x;
        f_19855_ = y;
        zo = z;
    }

    /** Moves by delta, stopped by block collision shapes one axis at a time (y, x, z); landing ends a fall. */
    public void move(Vec3 delta) {
        List<AABB> obstacles = level.getBlockCollisions(bb.m_82377_(Math.abs(delta.f_82479_), Math.abs(delta.f_82480_), Math.abs(delta.f_82481_)));
        double[] moved = new double[3];
        AABB box = bb;
        // The order is always y, x, z here; Minecraft moves along z before x when the z step is
        // larger, and it also steps up low ledges.
        for (int axis : new int[] { 1, 0, 2 }) {
            moved[axis] = clip(axis, box, obstacles, delta.get(axis));
            box = box.m_82386_(axis == 0 ? moved[0] : 0, axis == 1 ? moved[1] : 0, axis == 2 ? moved[2] : 0);
        }
        setPos(x + moved[0], y + moved[1], z + moved[2]);
        f_19862_ = moved[0] != delta.f_82479_ || moved[2] != delta.f_82481_;
        onGround = delta.f_82480_ < 0 && moved[1] != delta.f_82480_;
        deltaMovement = new Vec3(moved[0] != delta.f_82479_ ? 0 : deltaMovement.f_82479_,
                moved[1] != delta.f_82480_ ? 0 : deltaMovement.f_82480_, moved[2] != delta.f_82481_ ? 0 : deltaMovement.f_82481_);
        if (onGround) {
            if (f_19789_ > 3) m_6469_(m_269291_().fall(), (float) Math.ceil(f_19789_ - 3));
            f_19789_ = 0;
        } else if (moved[1] < 0) {
            f_19789_ -= moved[1];
        }
    }

    private static double clip(int axis, AABB box, List<AABB> obstacles, double distance) {
        for (AABB o : obstacles) {
            boolean overlaps = true;
            for (int other = 0; other < 3; other++)
                if (other != axis && (box.max(other) <= o.min(other) + 1.0E-7 || box.min(other) >= o.max(other) - 1.0E-7)) overlaps = false;
            if (!overlaps) continue;
            if (distance > 0 && box.max(axis) <= o.min(axis) + 1.0E-7) distance = Math.min(distance, o.min(axis) - box.max(axis));
            else if (distance < 0 && box.min(axis) >= o.max(axis) - 1.0E-7) distance = Math.max(distance, o.max(axis) - box.min(axis));
        }
        return distance;
    }

    public void tick() {
        inWater = false;
        AABB in = bb.m_165897_(0.001, 0.001, 0.001);
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(in.f_82288_), Mth.m_14107_(in.f_82289_), Mth.m_14107_(in.f_82290_),
                Mth.m_14107_(in.f_82291_), Mth.m_14107_(in.f_82292_), Mth.m_14107_(in.f_82293_)))
            if (level.m_8055_(pos).m_60819_() == FluidState.WATER) inWater = true;
        // Counts fire down without damage; Minecraft's base tick also hurts a burning entity once
        // a second.
        remainingFireTicks = inWater ? 0 : Math.max(0, remainingFireTicks - 1);
    }

    public boolean m_20072_() { return inWater; }
    public boolean m_6084_() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; }
    public boolean m_5833_() { return false; }
    public boolean m_20145_() { return (entityData.m_135370_(DATA_SHARED_FLAGS_ID) & 32) != 0; }
    /**
     * Overwrites the whole flag byte, unlike Minecraft, which sets only bit 5 and keeps the other
     * shared flags.
     */
    public void setInvisible(boolean value) { entityData.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (value ? 32 : 0)); }
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {}
    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public boolean m_8077_() { return customName != null; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public boolean m_20151_() { return customNameVisible; }

    /**
     * Writes only ForgeData and the subclass data; Minecraft also saves position, motion,
     * rotation, UUID and more.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        if (persistentData != null) tag.put("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.m_128441_("ForgeData")) persistentData = tag.getCompound("ForgeData");
        m_7378_(tag);
    }
}
