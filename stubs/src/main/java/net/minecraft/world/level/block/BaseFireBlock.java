// Stand-in for Minecraft's BaseFireBlock.
package net.minecraft.world.level.block;

/** The block class of fire. */
public class BaseFireBlock extends Block {
    public BaseFireBlock(Properties properties) {
        super(properties);
    }
}
