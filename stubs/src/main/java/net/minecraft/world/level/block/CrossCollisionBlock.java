// Stand-in for Minecraft's CrossCollisionBlock.
package net.minecraft.world.level.block;

/** The block class of panes, bars and fences. */
public class CrossCollisionBlock extends Block {
    public CrossCollisionBlock(Properties properties) {
        super(properties);
    }
}
