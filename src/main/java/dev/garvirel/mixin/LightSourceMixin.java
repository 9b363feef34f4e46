/*
 * Runs after LevelChunk.setBlockState returns and compares the m_60791_ value of the previous
 * state with that of the new one. Changes it does not filter out are passed to
 * AwarenessSignals.changed, but only when the chunk's m_62953_ is a ServerLevel.
 */
package dev.garvirel.mixin;

import dev.garvirel.awareness.AwarenessSignals;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelChunk.class)
public class LightSourceMixin {
    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void garvirel$light(BlockPos pos, BlockState state, boolean moving, CallbackInfoReturnable<BlockState> cir) {
        BlockState old = cir.getReturnValue();
        // The && is evaluated before the ||, so an unchanged value is skipped only below 10. For
        // example, 5 to 5 is skipped, 12 to 12 is still reported, and 0 to 7 is reported.
        if (old == null || old.m_60791_() == state.m_60791_() && state.m_60791_() < 10) return;

        if (((LevelChunk) (Object) this).m_62953_() instanceof ServerLevel serverLevel) {
            AwarenessSignals.changed(serverLevel, pos, state);
        }
    }
}
