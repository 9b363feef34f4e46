/*
 * Adds three synced entries to Zombie: a climb flag, a bite counter and a mining byte. The server
 * sets them each tick and on successful hits. The client turns them into eased blend values and a
 * bite start tick, read through the WalkerAnimationState methods that take a partial tick.
 * defineSynchedData must register the entries before any get or set.
 */
package dev.garvirel.mixin;

import dev.garvirel.WalkerAnimationState;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Zombie.class)
public abstract class ZombieAnimationMixin implements WalkerAnimationState {
    @Unique private static final EntityDataAccessor<Boolean> garvirel$CLIMB = SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135035_);
    @Unique private static final EntityDataAccessor<Integer> garvirel$BITE = SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135028_);
    @Unique private static final EntityDataAccessor<Byte> garvirel$MINING = SynchedEntityData.m_135353_(Zombie.class, EntityDataSerializers.f_135027_);
    /**
     * Client-only blend values. Each starts at 0 and moves toward 0 or 1 with clamped steps, so it
     * stays within 0..1.
     */
    @Unique private float garvirel$mining, garvirel$previousMining;
    @Unique private boolean garvirel$lastMiningHigh;
    /**
     * Starting at -100 makes biteAge at least 100 plus the partial tick before any bite has been
     * seen.
     */
    @Unique private int garvirel$biteStarted = -100;
    @Unique private float garvirel$climb, garvirel$previousClimb;

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void garvirel$define(CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        zombie.m_20088_().m_135372_(garvirel$CLIMB, false);
        zombie.m_20088_().m_135372_(garvirel$BITE, 0);
        zombie.m_20088_().m_135372_(garvirel$MINING, (byte) 0);
    }

    /**
     * getReturnValueZ is true only for a successful hit. Incrementing the counter gives a new
     * value on every hit, so each hit produces an update the client can see.
     */
    @Inject(method = "doHurtTarget", at = @At("RETURN"))
    private void garvirel$attack(Entity target, CallbackInfoReturnable<Boolean> cir) {
        Zombie zombie = (Zombie) (Object) this;
        if (!zombie.m_9236_().f_46443_ && cir.getReturnValueZ())
            zombie.m_20088_().m_135381_(garvirel$BITE, zombie.m_20088_().m_135370_(garvirel$BITE) + 1);
    }

    @Inject(method = "onSyncedDataUpdated", at = @At("TAIL"))
    private void garvirel$updated(EntityDataAccessor<?> key, CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        // Waiting until tickCount passes 1 skips the initial sync, so a counter carried over from
        // earlier hits does not replay a bite. The default value 0 is ignored.
        if (zombie.m_9236_().f_46443_ && zombie.f_19797_ > 1
                && key.equals(garvirel$BITE) && zombie.m_20088_().m_135370_(garvirel$BITE) != 0)
            garvirel$biteStarted = zombie.f_19797_;
    }

    @Inject(method = "aiStep", at = @At("TAIL"))
    private void garvirel$motion(CallbackInfo ci) {
        Zombie zombie = (Zombie) (Object) this;
        if (!zombie.m_9236_().f_46443_) {
            // The climb flag is true only while m_6084_ holds, the persistent DWClimbing flag is
            // true, and m_20072_ is false.
            zombie.m_20088_().m_135381_(garvirel$CLIMB,
                    zombie.m_6084_() && zombie.getPersistentData().m_128471_("DWClimbing")
                            && !zombie.m_20072_());

            CompoundTag tag = zombie.getPersistentData();
            byte mining = 0;
            // Mining shows only while the target lives and DWMiningSeen is at most 2 ticks old. It
            // is 2 when the block sits more than 0.2 above the eyes, otherwise 1.
            if (zombie.m_6084_() && zombie.m_5448_() != null && zombie.m_5448_().m_6084_()
                    && tag.m_128441_("DWBlock")
                    && zombie.m_9236_().m_46467_() - tag.m_128454_("DWMiningSeen") <= 2) {
                // DWBlock is stored as a long and decoded back into a BlockPos here.
                BlockPos pos = BlockPos.m_122022_(tag.m_128454_("DWBlock"));
                // The block counts only when the m_82557_ value between m_146892_ and m_82512_ of
                // the block is at most 9.
                if (zombie.m_146892_().m_82557_(Vec3.m_82512_(pos)) <= 9)
                    mining = (byte) (pos.m_123342_() > zombie.m_20188_() + 0.2 ? 2 : 1);
            }
            // The byte is written every tick, so it falls back to 0 as soon as any condition
            // fails.
            zombie.m_20088_().m_135381_(garvirel$MINING, mining);
            // Returning here keeps the easing below on the client only.
            return;
        }

        // The previous value is saved before stepping, so the blend methods can interpolate across
        // this tick.
        garvirel$previousMining = garvirel$mining;
        byte mining = zombie.m_20088_().m_135370_(garvirel$MINING);
        // The high flag changes only while mining is active, so it keeps its last state while the
        // blend fades out.
        if (mining > 0) garvirel$lastMiningHigh = mining > 1;
        float miningTarget = mining > 0 ? 1F : 0F;
        // Each tick the step is clamped to plus or minus 0.18. From 0 with target 1 this gives
        // 0.18, 0.36, 0.54, 0.72 and 0.90, then a step of 0.10 reaches 1 on the sixth tick.
        garvirel$mining += Math.max(-0.18F, Math.min(0.18F, miningTarget - garvirel$mining));

        garvirel$previousClimb = garvirel$climb;
        float target = zombie.m_20088_().m_135370_(garvirel$CLIMB) ? 1F : 0F;
        garvirel$climb += Math.max(-0.18F, Math.min(0.18F, target - garvirel$climb));
    }

    /**
     * Interpolates linearly by the partial tick. For example, previous 0.36, current 0.54 and
     * partial 0.5 give 0.45.
     */
    @Override public float garvirel$miningBlend(float partial) {
        return garvirel$previousMining + (garvirel$mining - garvirel$previousMining) * partial;
    }
    /**
     * The client uses the cached flag because the synced byte drops to 0 once mining stops. The
     * server reads the live byte.
     */
    @Override public boolean garvirel$miningOverhead() {
        Zombie zombie = (Zombie) (Object) this;
        return zombie.m_9236_().f_46443_ ? garvirel$lastMiningHigh : zombie.m_20088_().m_135370_(garvirel$MINING) > 1;
    }

    /**
     * Ticks since the last bite began. For example, tickCount 50, biteStarted 45 and partial 0.25
     * give 5.25.
     */
    @Override public float garvirel$biteAge(float partial) {
        return ((Zombie) (Object) this).f_19797_ + partial - garvirel$biteStarted;
    }

    /**
     * Works the same way as miningBlend, using the climb values.
     */
    @Override public float garvirel$climbBlend(float partial) {
        return garvirel$previousClimb + (garvirel$climb - garvirel$previousClimb) * partial;
    }
}
