// Stand-in for Minecraft's Block: one state per block, with its properties.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    final Properties properties;
    private final BlockState defaultState;
    ResourceLocation id;

    public Block(Properties properties) {
        this.properties = properties;
        this.defaultState = new BlockState(this);
        synchronized (STATE_IDS) {
            STATE_IDS.add(defaultState);
        }
    }

    public static int m_49956_(BlockState state) {
        // One id per block, in construction order; Minecraft numbers every state of every block
        // through its registry.
        return state == null ? 0 : STATE_IDS.indexOf(state);
    }

    public ResourceLocation getId() { return id; }
    public BlockState defaultBlockState() { return defaultState; }
    public Properties properties() { return properties; }
    @Override public String toString() { return "Block{" + id + "}"; }

    /** Box in sixteenths of a block, as Minecraft writes block shapes. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83064_(new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16));
    }

    public static class Properties {
        public float destroyTime;
        public int lightEmission;
        public boolean requiresCorrectTool;
        public boolean hasCollision = true;
        public boolean air;
        public boolean blockEntity;
        public SoundType soundType = SoundType.STONE;
        public VoxelShape shape = Shapes.block();
        public FluidState fluid = FluidState.EMPTY;

        public static Properties of() { return new Properties(); }

        /**
         * Sets only the destroy time; Minecraft's strength(float) also sets the explosion
         * resistance to the same value.
         */
        public Properties strength(float time) { destroyTime = time; return this; }
        public Properties lightLevel(int light) { lightEmission = light; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectTool = true; return this; }
        public Properties noCollission() { hasCollision = false; return this; }
        public Properties sound(SoundType type) { soundType = type; return this; }
        public Properties shape(VoxelShape outline) { shape = outline; return this; }
        public Properties fluid(FluidState state) { fluid = state; return noCollission().shape(Shapes.empty()); }
        public Properties air() { air = true; return noCollission().shape(Shapes.empty()); }
        public Properties blockEntity() { blockEntity = true; return this; }
    }
}
