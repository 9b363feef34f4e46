// Stand-in for Minecraft's FenceGateBlock.
package net.minecraft.world.level.block;

/** The block class of fence gates. */
public class FenceGateBlock extends Block {
    public FenceGateBlock(Properties properties) {
        super(properties);
    }
}
