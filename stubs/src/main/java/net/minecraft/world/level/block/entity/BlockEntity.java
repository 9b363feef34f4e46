// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** The extra state of a block such as a chest; its presence keeps zombies from breaking the block. */
public class BlockEntity {
    public BlockEntity(BlockPos pos, BlockState state) {}
}
