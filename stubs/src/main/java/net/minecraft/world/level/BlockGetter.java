// Stand-in for Minecraft's BlockGetter.
package net.minecraft.world.level;

import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    /** Visits the blocks the segment passes through, in order; the first non-null tester result wins. */
    static <T, C> T m_151361_(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> tester, Function<C, T> onFail) {
        // Endpoints are used as given; Minecraft first lengthens the segment by a ten-millionth at
        // each end.
        double[] start = { from.f_82479_, from.f_82480_, from.f_82481_ };
        double[] delta = { to.f_82479_ - start[0], to.f_82480_ - start[1], to.f_82481_ - start[2] };
        if (delta[0] == 0 && delta[1] == 0 && delta[2] == 0) return onFail.apply(context);
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] stride = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = Mth.m_14107_(start[i]);
            step[i] = (int) Math.signum(delta[i]);
            stride[i] = step[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(delta[i]);
            double into = start[i] - cell[i];
            next[i] = step[i] == 0 ? Double.MAX_VALUE : stride[i] * (step[i] > 0 ? 1 - into : into);
        }
        T result = tester.apply(context, new BlockPos(cell[0], cell[1], cell[2]));
        while (result == null) {
            // Ties step x first here; Minecraft steps the later axis, z before y before x.
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1) return onFail.apply(context);
            cell[axis] += step[axis];
            next[axis] += stride[axis];
            result = tester.apply(context, new BlockPos(cell[0], cell[1], cell[2]));
        }
        return result;
    }
}
