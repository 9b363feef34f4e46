// Stand-in for Minecraft's LevelChunkSection: 16 x 16 x 16 block states.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private BlockState[] states;
    /** Every state ever stored here, as Minecraft's palette; it may over-report. */
    private final Set<BlockState> palette = new LinkedHashSet<>(Set.of(Blocks.AIR.defaultBlockState()));

    private static int index(int x, int y, int z) {
        return y << 8 | z << 4 | x;
    }

    public BlockState m_62982_(int x, int y, int z) {
        return states == null ? Blocks.AIR.defaultBlockState() : states[index(x, y, z)];
    }

    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState old = m_62982_(x, y, z);
        if (states == null) {
            states = new BlockState[4096];
            Arrays.fill(states, old);
        }
        states[index(x, y, z)] = state;
        palette.add(state);
        return old;
    }

    public boolean m_63002_(Predicate<BlockState> predicate) {
        return palette.stream().anyMatch(predicate);
    }
}
