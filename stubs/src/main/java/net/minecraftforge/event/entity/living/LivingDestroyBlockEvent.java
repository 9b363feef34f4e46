// Stand-in for Forge's LivingDestroyBlockEvent (cancelable).
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LivingDestroyBlockEvent extends LivingEvent {
    public LivingDestroyBlockEvent(LivingEntity entity, BlockPos pos, BlockState state) {
        // Position and state are dropped, while Forge's event exposes both.
        super(entity);
    }
}
