// Stand-in for Minecraft's BooleanOp.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    /**
     * Only AND is defined here, while Minecraft's BooleanOp also defines the other combinations.
     */
    BooleanOp f_82689_ = (a, b) -> a && b;

    boolean apply(boolean first, boolean second);
}
