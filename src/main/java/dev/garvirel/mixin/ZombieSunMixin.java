/*
 * Cancels isSunSensitive at its head with false for Zombie instances, so the vanilla body never
 * runs.
 */
package dev.garvirel.mixin;

import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Zombies never burn in sunlight.
@Mixin(Zombie.class)
public class ZombieSunMixin {
    /**
     * Subclasses that override isSunSensitive without calling this method keep their own result.
     */
    @Inject(method = "isSunSensitive", at = @At("HEAD"), cancellable = true)
    private void garvirel$sun(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }
}
