// Stand-in for Minecraft's Blocks: the blocks the mod names and the few a scene needs.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block.Properties;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F)));
    public static final Block GLASS = register("glass", new HalfTransparentBlock(Properties.of().strength(0.3F).sound(SoundType.GLASS)));
    /**
     * Panes and bars keep only the centre post here; in Minecraft their shape grows arms toward
     * connected neighbours.
     */
    public static final Block GLASS_PANE = register("glass_pane", new CrossCollisionBlock(Properties.of().strength(0.3F)
            .sound(SoundType.GLASS).shape(Block.box(7, 0, 7, 9, 16, 9))));
    public static final Block IRON_BARS = register("iron_bars", new CrossCollisionBlock(Properties.of().strength(5.0F)
            .requiresCorrectToolForDrops().sound(SoundType.METAL).shape(Block.box(7, 0, 7, 9, 16, 9))));
    /**
     * One shape serves as outline and collision here, so the fence outline is also 24 sixteenths
     * tall; Minecraft's outline stops at 16.
     */
    public static final Block OAK_FENCE = register("oak_fence", new CrossCollisionBlock(Properties.of().strength(2.0F)
            .sound(SoundType.WOOD).shape(Block.box(6, 0, 6, 10, 24, 10))));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().strength(2.0F)
            .sound(SoundType.WOOD).shape(Block.box(0, 0, 6, 16, 24, 10))));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().strength(0.2F).sound(SoundType.GRASS)));
    public static final Block TORCH = register("torch", new Block(Properties.of().lightLevel(14).sound(SoundType.WOOD)
            .noCollission().shape(Block.box(6, 0, 6, 10, 10, 10))));
    public static final Block FIRE = register("fire", new BaseFireBlock(Properties.of().lightLevel(15).noCollission()
            .shape(Block.box(0, 0, 0, 16, 1, 16))));
    public static final Block WATER = register("water", new Block(Properties.of().strength(100.0F).fluid(FluidState.WATER)));
    public static final Block LAVA = register("lava", new Block(Properties.of().strength(100.0F).lightLevel(15).fluid(FluidState.LAVA)));
    public static final Block CHEST = register("chest", new Block(Properties.of().strength(2.5F).sound(SoundType.WOOD)
            .shape(Block.box(1, 0, 1, 15, 14, 15)).blockEntity()));
    public static final Block f_50128_ = register("cactus", new Block(Properties.of().strength(0.4F).shape(Block.box(1, 0, 1, 15, 15, 15))));
    public static final Block f_50450_ = register("magma_block", new Block(Properties.of().strength(0.5F).lightLevel(3)
            .requiresCorrectToolForDrops()));
    public static final Block f_152499_ = register("powder_snow", new Block(Properties.of().strength(0.25F).noCollission()));
    public static final Block f_152538_ = register("cave_vines", new Block(Properties.of().lightLevel(14).noCollission()
            .shape(Block.box(1, 0, 1, 15, 16, 15))));
    public static final Block f_152539_ = register("cave_vines_plant", new Block(Properties.of().lightLevel(14).noCollission()
            .shape(Block.box(1, 0, 1, 15, 16, 15))));

    private Blocks() {}

    private static Block register(String name, Block block) {
        block.id = new ResourceLocation(name);
        return block;
    }
}
