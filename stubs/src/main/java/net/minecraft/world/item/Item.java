// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** An item; a tool mines the blocks of its tag faster and is the right tool for them. */
public class Item {
    private final ResourceLocation id;
    private final float toolSpeed;
    private final TagKey<Block> mineable;

    public Item(String name, float toolSpeed, TagKey<Block> mineable) {
        this.id = new ResourceLocation(name);
        this.toolSpeed = toolSpeed;
        this.mineable = mineable;
    }

    public float getDestroySpeed(BlockState state) { return isCorrectToolForDrops(state) ? toolSpeed : 1.0F; }
    /**
     * Minecraft's tools also need a high enough tier for the block; here the tag alone decides.
     */
    public boolean isCorrectToolForDrops(BlockState state) { return mineable != null && state.m_204336_(mineable); }
    public ResourceLocation getId() { return id; }
}
