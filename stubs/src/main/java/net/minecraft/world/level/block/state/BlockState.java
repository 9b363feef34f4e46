// Stand-in for Minecraft's BlockState (BlockBehaviour.BlockStateBase and Forge's IForgeBlockState in one).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(block.getId()); }
    public boolean m_60795_() { return block.properties().air; }
    public int m_60791_() { return block.properties().lightEmission; }
    public float m_60800_(BlockGetter level, BlockPos pos) { return block.properties().destroyTime; }
    public boolean m_60834_() { return block.properties().requiresCorrectTool; }
    public FluidState m_60819_() { return block.properties().fluid; }
    public boolean m_278721_() { return !m_60819_().m_76178_(); }
    public boolean hasBlockEntity() { return block.properties().blockEntity; }
    public SoundType getSoundType(LevelAccessor level, BlockPos pos, Entity entity) { return block.properties().soundType; }

    public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) { return block.properties().shape; }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return block.properties().hasCollision ? block.properties().shape : Shapes.empty();
    }

    /** Only UP is asked here: whether the collision shape covers the whole top of the block. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // One box must cover the top alone, so two halves that cover it together give false;
        // Minecraft tests the whole shape's top face.
        for (AABB box : m_60812_(level, pos).toAabbs())
            if (box.f_82288_ <= 0 && box.f_82290_ <= 0 && box.f_82291_ >= 1 && box.f_82293_ >= 1 && box.f_82292_ >= 1) return true;
        return false;
    }
}
