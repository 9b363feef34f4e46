// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Unlike Minecraft's BlockHitResult, this one carries no hit face, miss flag or inside flag.
 */
public record BlockHitResult(Vec3 location, BlockPos blockPos) {
}
