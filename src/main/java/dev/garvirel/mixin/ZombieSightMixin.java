/*
 * Replaces the result of LivingEntity.hasLineOfSight with ZombieSight.cached for qualifying
 * zombies, and cancels at the head so the vanilla check is skipped for them. Every other entity
 * falls through to the vanilla method.
 */
package dev.garvirel.mixin;

import dev.garvirel.Settings;
import dev.garvirel.awareness.ZombieSight;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The mixin targets LivingEntity because hasLineOfSight is declared there. The instanceof test
 * narrows it to zombies.
 */
@Mixin(LivingEntity.class)
public class ZombieSightMixin {
    /**
     * Settings.SIGHT.get() is read on each call, so a changed setting applies from the next check
     * on.
     */
    @Inject(method = "hasLineOfSight", at = @At("HEAD"), cancellable = true)
    private void garvirel$vision(Entity target, CallbackInfoReturnable<Boolean> cir) {
        // Only plain zombies on a ServerLevel with Settings.SIGHT on get ZombieSight.cached.
        // Other types sharing the Zombie class keep vanilla line of sight.
        if ((Object) this instanceof Zombie zombie
                && zombie.m_6095_() == EntityType.f_20501_
                && zombie.m_9236_() instanceof ServerLevel
                && Settings.SIGHT.get()) cir.setReturnValue(ZombieSight.cached(zombie, target));
    }
}
