/*
 * Runs after BaseSpawner.getOrCreateNextSpawnData returns and edits the entity tag of the returned
 * SpawnData in place. If the "id" string in that tag resolves to a type in MobCategory.MONSTER
 * other than EntityType.f_20501_, the id is overwritten with "minecraft:zombie".
 */
package dev.garvirel.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SpawnData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BaseSpawner.class)
public class HostileSpawnerMixin {
    /**
     * Injecting at RETURN means the edit applies both to data the spawner already held and to data
     * it just created.
     */
    @Inject(method = "getOrCreateNextSpawnData", at = @At("RETURN"))
    private void garvirel$zombieSpawns(Level level, RandomSource random, BlockPos pos, CallbackInfoReturnable<SpawnData> cir) {
        CompoundTag entityTag = cir.getReturnValue().m_186567_();
        // An id that resolves to no type gives an empty Optional, so the tag is left unchanged.
        EntityType.m_20632_(entityTag.m_128461_("id")).ifPresent(type -> {
            // Zombie entries are excluded from the rewrite, so they keep their id as is.
            if (type.m_20674_() == MobCategory.MONSTER && type != EntityType.f_20501_) {
                entityTag.m_128359_("id", "minecraft:zombie");
            }
        });
    }
}
