/*
 * Keeps every Zombie an adult. Each setBaby argument is replaced with false. Loading calls
 * AdultZombies.migrate when IsBaby, GarviRelCrawler or GarviRelJuggernaut reads true. Saving
 * strips the two GarviRel keys and writes IsBaby as false.
 */
package dev.garvirel.mixin;

import dev.garvirel.AdultZombies;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Zombie.class)
public class ZombieAdultMixin {
    /**
     * The argument is replaced at HEAD, so the method body only ever sees false, whatever the
     * caller passed.
     */
    @ModifyVariable(method = "setBaby", at = @At("HEAD"), argsOnly = true)
    private boolean garvirel$alwaysAdult(boolean baby) {
        return false;
    }

    /**
     * TAIL placement means vanilla has already applied the tag, including its own IsBaby handling,
     * before migrate runs.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void garvirel$migrate(CompoundTag tag, CallbackInfo ci) {
        // Saves carrying IsBaby or either GarviRel flag are converted once by
        // AdultZombies.migrate after vanilla loading has finished.
        if (tag.m_128471_("IsBaby") || tag.m_128471_("GarviRelCrawler") || tag.m_128471_("GarviRelJuggernaut"))
            AdultZombies.migrate((Zombie) (Object) this);
    }

    /**
     * Running at TAIL overrides any value the method wrote earlier under these keys.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void garvirel$cleanSave(CompoundTag tag, CallbackInfo ci) {
        tag.m_128473_("GarviRelCrawler");
        tag.m_128473_("GarviRelJuggernaut");
        tag.m_128379_("IsBaby", false);
    }
}
