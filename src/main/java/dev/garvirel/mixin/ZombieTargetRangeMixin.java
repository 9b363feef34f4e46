package dev.garvirel.mixin;

import dev.garvirel.Settings;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// On the server, plain zombies use the configured detection range for targeting
// instead of the follow range attribute, which stays untouched for pathing.
@Mixin(TargetGoal.class)
public abstract class ZombieTargetRangeMixin {
    @Shadow @Final protected Mob f_26135_;

    @Inject(method = "getFollowDistance", at = @At("HEAD"), cancellable = true)
    private void garvirel$actualDetectionRange(CallbackInfoReturnable<Double> cir) {
        // TargetGoal serves every mob, so only plain zombies on the server get Settings.RANGE.
        // Everything else, and all clients, keep the vanilla follow distance.
        if (!f_26135_.m_9236_().f_46443_ && f_26135_.m_6095_() == EntityType.f_20501_)
            cir.setReturnValue(Settings.RANGE.get());
    }
}
