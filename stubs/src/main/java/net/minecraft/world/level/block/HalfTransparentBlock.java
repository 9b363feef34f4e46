// Stand-in for Minecraft's HalfTransparentBlock.
package net.minecraft.world.level.block;

/** The block class of glass and other see-through full blocks. */
public class HalfTransparentBlock extends Block {
    public HalfTransparentBlock(Properties properties) {
        super(properties);
    }
}
