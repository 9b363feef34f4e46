/*
 * Drives zombies toward a bleeding player. TraversalPlanner routes over or through a wall, the
 * zombie climbs and digs in real server ticks, ZombieMining prices each block, a refused break is
 * remembered, and only landed hits are counted. The player bleeds for 100000 ticks, so it stays
 * detectable behind walls for the whole test. synced reads the mod's values straight from the
 * server zombie.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import dev.garvirel.awareness.Bleeding;
import dev.garvirel.navigation.TraversalGoal;
import dev.garvirel.navigation.TraversalPlanner;
import dev.garvirel.navigation.ZombieMining;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.entity.living.LivingDestroyBlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.Test;

class MovementTest extends Scene {
    private ServerPlayer bleeding(double x, double y, double z) {
        ServerPlayer player = player(x, z);
        player.m_7678_(x, y, z, 0, 0);
        player.m_7292_(new MobEffectInstance(Bleeding.EFFECT.get(), 100000, 0));
        return player;
    }

    /** A zombie at the origin and a bleeding player behind a wall at x 3 up to the top. */
    private Zombie hunter(Block wall, int top) {
        // The wall spans z -32..31, the whole floor, so there is no way round it.
        fill(3, 64, -32, 3, top, 31, wall);
        bleeding(6.5, 64, 0.5);
        return zombie(0.5, 0.5);
    }

    private static Object synced(Zombie zombie, Object serializer) {
        return zombie.m_20088_().m_135370_(accessor(zombie, serializer));
    }

    @Test
    void thePlannerClimbsOverOrDigsThroughAWallTheWalkCannotPass() {
        Zombie zombie = hunter(Blocks.STONE, 66);
        BlockPos target = new BlockPos(6, 64, 0);
        // The path from m_21573_ cannot reach the target, so what follows rests on the planner
        // alone.
        assertFalse(zombie.m_21573_().m_7864_(target, 0).m_77403_());
        // With only the first flag, some route point sits at y 67, one above the top of the
        // three-high wall. With only the second, every point stays at 64, through the wall. With
        // neither, no route is found.
        assertTrue(TraversalPlanner.find(zombie, target, true, false).stream().anyMatch(p -> p.m_123342_() == 67));
        assertTrue(TraversalPlanner.find(zombie, target, false, true).stream().allMatch(p -> p.m_123342_() == 64));
        assertTrue(TraversalPlanner.find(zombie, target, false, false).isEmpty());
        // A stone sheet at y 66, with the zombie on top at 67, still yields no route when both
        // flags are off.
        fill(-32, 66, -32, 31, 66, 31, Blocks.STONE);
        zombie.m_7678_(0.5, 67, 0.5, 0, 0);
        assertTrue(TraversalPlanner.find(zombie, target, false, false).isEmpty());
    }

    @Test
    void followingItsPlanTheZombieClimbsToThePlayersSide() {
        Zombie zombie = hunter(Blocks.STONE, 66);
        boolean climbed = false;
        // The loop stops once the zombie passes x 4, beyond the wall at 3, or after 400 ticks.
        // climbed records whether the synced boolean was ever set.
        for (int i = 0; i < 400 && zombie.m_20185_() < 4; i++) {
            tick(1);
            climbed |= (Boolean) synced(zombie, EntityDataSerializers.f_135035_);
        }
        assertTrue(zombie.m_20185_() > 4 && climbed);
        assertEquals(40, zombie.m_21223_());
    }

    @Test
    void aZombieBelowItsTargetClimbsAtClimbSpeedUntilAbove() {
        fill(1, 64, -1, 1, 69, 1, Blocks.STONE);
        bleeding(1.5, 70, 0.5);
        Zombie zombie = zombie(0.3, 0.5);
        // Thirty ticks let the climb begin. The next ten should rise about 0.7, roughly 0.07 per
        // tick.
        tick(30);
        double y = zombie.m_20186_();
        tick(10);
        assertEquals(0.7, zombie.m_20186_() - y, 0.15);
        assertTrue(zombie.getPersistentData().m_128471_("DWClimbing"));
        tick(200);
        assertTrue(zombie.m_20186_() >= 70);
        assertEquals(40, zombie.m_21223_());

        set("climbWalls", false);
        Zombie grounded = zombie(0.3, -0.5);
        tick(60);
        assertEquals(64, grounded.m_20186_(), 0.01);
    }

    @Test
    void aBlockedZombieDigsWithCracksSwingsAndSounds() {
        set("climbWalls", false);
        Zombie zombie = hunter(Blocks.DIRT, 66);
        List<Object> sounds = new ArrayList<>();
        // The level check keeps out sounds from other tests' levels, because the listener stays on
        // the shared bus.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayLevelSoundEvent.class, e -> {
            if (e.getLevel() == level) sounds.add(e.getSound().value());
        });
        int swings = 0, stage = -1, minedAt = -1, mining = 0;
        boolean swinging = false;
        for (int i = 0; i < 400 && minedAt < 0; i++) {
            tick(1);
            if (zombie.isSwinging() && !swinging) swings++;
            swinging = zombie.isSwinging();
            int now = level.getDestroyStage(zombie.m_19879_());
            // The destroy stage may drop below zero, but while it is set it never steps back.
            assertTrue(now >= stage || now < 0);
            stage = Math.max(stage, now);
            mining = Math.max(mining, (byte) synced(zombie, EntityDataSerializers.f_135027_));
            if (level.m_8055_(new BlockPos(3, 65, 0)).m_60795_() || level.m_8055_(new BlockPos(3, 64, 0)).m_60795_()) minedAt = i;
        }
        // The expected counts round up. A block mined at tick 150 gives 165/16 = 10 swings and
        // 161/12 = 13 sounds, each allowed to be one off.
        assertTrue(minedAt > 100 && stage == 9 && mining == 1);
        assertEquals((minedAt + 15) / 16, swings, 1);
        assertEquals((minedAt + 11) / 12, sounds.size(), 1);
        assertEquals(Blocks.DIRT.properties().soundType.m_56778_(), sounds.get(0));
    }

    @Test
    void miningNeedsGriefingAndSpeedsWithToolsAndHaste() {
        Zombie zombie = zombie(0.5, 0.5);
        BlockPos pos = new BlockPos(2, 64, 0);
        var stone = Blocks.STONE.defaultBlockState();
        // This is the share of the break each call adds. A bare hand gives about 0.00083, some
        // 1200 calls for stone. An iron pickaxe gives about 0.0167, or 60 calls. Both effects plus
        // baseBreakTicks of 40 give 0.028, about 36 calls.
        assertEquals(1 / 1.5F / 100 * 20 / 160, ZombieMining.damage(zombie, pos, stone), 1e-6);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_PICKAXE));
        assertEquals(6 / 1.5F / 30 * 20 / 160, ZombieMining.damage(zombie, pos, stone), 1e-6);
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 100, 1));
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, 0));
        set("baseBreakTicks", 40);
        assertEquals(6 * 1.4F * 0.3F / 1.5F / 30 * 20 / 40, ZombieMining.damage(zombie, pos, stone), 1e-6);

        fill(2, 64, 1, 2, 64, 1, Blocks.BEDROCK);
        fill(2, 64, 2, 2, 64, 2, Blocks.CHEST);
        // Bedrock and a chest are both refused as targets.
        assertFalse(ZombieMining.breakable(zombie, new BlockPos(2, 64, 1)) || ZombieMining.breakable(zombie, new BlockPos(2, 64, 2)));
        assertTrue(TraversalGoal.miningAllowed(zombie));
        // The game rule is turned back on so that the last check sees only the breakBlocks
        // setting.
        level.m_46469_().getRule(GameRules.f_46132_).set(false, server);
        assertFalse(TraversalGoal.miningAllowed(zombie));
        level.m_46469_().getRule(GameRules.f_46132_).set(true, server);
        set("breakBlocks", false);
        assertFalse(TraversalGoal.miningAllowed(zombie));
    }

    @Test
    void aRefusedBreakLeavesTheBlockAndKeepsTheZombieOffItFor100Ticks() {
        set("climbWalls", false);
        set("baseBreakTicks", 10);
        Zombie zombie = hunter(Blocks.DIRT, 66);
        // Every break event from this zombie is cancelled, so each attempt is refused.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDestroyBlockEvent.class, e -> {
            if (e.getEntity() == zombie) e.setCanceled(true);
        });
        tick(40);
        assertTrue(zombie.getPersistentData().m_128441_("DWDeniedBlock"));
        BlockPos denied = BlockPos.m_122022_(zombie.getPersistentData().m_128454_("DWDeniedBlock"));
        assertFalse(level.m_8055_(denied).m_60795_());
        assertFalse(ZombieMining.breakable(zombie, denied));
        // The tolerance of 40 covers when within the 40 ticks the refusal came. The block then
        // stays off-limits for about 100 ticks.
        assertEquals(100, zombie.getPersistentData().m_128454_("DWDeniedUntil") - level.m_46467_(), 40);
    }

    @Test
    void hitsThatLandCountBites() {
        Zombie zombie = zombie(0.5, 0.5);
        zombie.m_21557_(true);
        ServerPlayer player = player(1.5, 0.5);
        zombie.m_7327_(player);
        zombie.m_7327_(player);
        fill(1, 64, 0, 1, 65, 0, Blocks.GLASS_PANE);
        // The pane stops the third hit, so the synced int counts only the two that landed.
        zombie.m_7327_(player);
        assertEquals(2, synced(zombie, EntityDataSerializers.f_135028_));
    }
}
