/*
 * Decides whether a zombie may break a block and how fast. breakable checks hardness from 0 to 50,
 * the absence of a block entity, and a per-zombie denial stored in persistent data until a
 * deadline. damage computes per-tick progress from the held item's speed, two effects and whether
 * the item suits the block, then scales it by Settings.BREAK_TICKS; TraversalPlanner turns that
 * progress into a path cost.
 */
package dev.garvirel.navigation;

import dev.garvirel.Settings;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ZombieMining {
    private ZombieMining() {}

    /**
     * Requires hardness from 0 to 50 and no block entity.
     */
    public static boolean breakable(Zombie zombie, BlockPos pos) {
        Level level = zombie.m_9236_();
        BlockState state = level.m_8055_(pos);
        float hardness = state.m_60800_(level, pos);
        // A denial is keyed by the block's packed position in DWDeniedBlock and lasts until the
        // time in DWDeniedUntil.
        CompoundTag data = zombie.getPersistentData();
        // A block recorded as denied stays off limits until its deadline has passed
        return hardness >= 0.0F && hardness <= 50.0F &&
               level.m_7702_(pos) == null &&
               (!data.m_128441_("DWDeniedBlock") ||
                data.m_128454_("DWDeniedBlock") != pos.m_121878_() ||
                data.m_128454_("DWDeniedUntil") <= level.m_46467_());
    }

    public static float damage(Zombie zombie, BlockPos pos, BlockState state) {
        float destroy = state.m_60800_(zombie.m_9236_(), pos);
        if (destroy < 0.0F) return 0.0F;

        ItemStack tool = zombie.m_21205_();
        float speed = tool.m_41691_(state);
        int efficiency = EnchantmentHelper.m_44843_(Enchantments.f_44984_, tool);
        // The bonus applies only when the item is already faster than 1.0 and the enchantment
        // level is positive. For example, level 2 adds 5.
        if (speed > 1.0F && efficiency > 0 && !tool.m_41619_())
            speed += efficiency * efficiency + 1.0F;
        if (zombie.m_21023_(MobEffects.f_19598_))
            speed *= 1.0F + 0.2F * (zombie.m_21124_(MobEffects.f_19598_).m_19564_() + 1);
        if (zombie.m_21023_(MobEffects.f_19599_)) {
            int level = zombie.m_21124_(MobEffects.f_19599_).m_19564_();
            // Amplifiers 0, 1 and 2 map to 0.3, 0.09 and 0.0027; anything higher gives 0.00081.
            speed *= level == 0 ? 0.3F : level == 1 ? 0.09F : level == 2 ? 0.0027F : 0.00081F;
        }

        boolean suitable = !state.m_60834_() || tool.m_41735_(state);
        // Example: hardness 1.5, speed 1, suitable item: 1/1.5/30 ≈ 0.0222. A BREAK_TICKS of 20
        // leaves that unchanged. Hardness 0 always gives 1.
        float progress = destroy == 0.0F ? 1.0F : speed / destroy / (suitable ? 30.0F : 100.0F);
        return progress * 20.0F / Settings.BREAK_TICKS.get();
    }
}
