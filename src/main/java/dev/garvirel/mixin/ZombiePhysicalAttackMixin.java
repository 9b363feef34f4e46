/*
 * On the server, cancels Zombie.doHurtTarget at its head with a false result whenever
 * ZombieSight.physical rejects the target. The hit then counts as failed, and the RETURN injection
 * in ZombieAnimationMixin never runs, so its bite counter does not advance.
 */
package dev.garvirel.mixin;

import dev.garvirel.awareness.ZombieSight;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Zombie.class)
public class ZombiePhysicalAttackMixin {
    @Inject(method = "doHurtTarget", at = @At("HEAD"), cancellable = true)
    private void garvirel$barrier(Entity target, CallbackInfoReturnable<Boolean> cir) {
        Zombie zombie = (Zombie) (Object) this;
        // Client calls are not filtered, and an accepted target lets the vanilla body run.
        if (!zombie.m_9236_().f_46443_ && !ZombieSight.physical(zombie, target)) cir.setReturnValue(false);
    }
}
