/*
 * Checks that monsters entering the level are turned into zombies while animals are left alone. A
 * joining skeleton is refused, and one tick later a zombie takes its place, keeping the skeleton's
 * m_20148_ value, name, flags and position and recording the replaced type. Blocked spots are
 * tried higher up, or retried until 200 ticks have passed. Peaceful difficulty and unloading stop
 * pending replacements, and monster spawners produce unmarked zombies directly.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.garvirel.awareness.PlayerAwarenessGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SpawnReplacementTest extends Scene {
    private Mob spawn(EntityType<? extends Mob> type, double x, double z) {
        Mob mob = type.m_20615_(level);
        mob.m_7678_(x, 64, z, 90, 0);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Lists the level's zombies in getAllEntities order, so get(0) in the tests is the first
     * zombie in that order.
     */
    private List<Zombie> zombies() {
        return level.getAllEntities().stream().filter(Zombie.class::isInstance).map(Zombie.class::cast).toList();
    }

    @Test
    void namedSkeletonComesBackAsAZombieOnItsSpot() {
        Mob skeleton = EntityType.SKELETON.m_20615_(level);
        skeleton.m_7678_(3.5, 64, 3.5, 90, 0);
        skeleton.m_6593_(Component.literal("Bones"));
        skeleton.m_20340_(true);
        // Joining is refused and the level stays empty, because the zombie is made only on the
        // next tick; asserting on it before tick(1) would find nothing.
        assertFalse(level.m_7967_(skeleton));
        assertTrue(level.getAllEntities().isEmpty());
        tick(1);
        Zombie zombie = zombies().get(0);
        // The replacement reuses the skeleton's m_20148_ value rather than getting its own.
        assertEquals(skeleton.m_20148_(), zombie.m_20148_());
        assertEquals("Bones", zombie.m_7770_().getString());
        assertTrue(zombie.m_20151_() && zombie.m_21532_());
        // The two positions are compared as strings, so the zombie must land exactly on the
        // skeleton's spot.
        assertEquals(skeleton.m_20182_().toString(), zombie.m_20182_().toString());
        // The replaced type is kept as its registry key string; spawner zombies in the last test
        // lack this key.
        assertEquals("minecraft:skeleton", zombie.getPersistentData().m_128461_("GarviRelReplacedType"));
        // Replacements get the same PlayerAwarenessGoal as zombies that join normally.
        assertTrue(zombie.f_21346_.m_148105_().stream().anyMatch(g -> g.m_26015_() instanceof PlayerAwarenessGoal));
    }

    @Test
    void animalsStayAndPeacefulSpawnsNothing() {
        assertEquals(EntityType.PIG, spawn(EntityType.PIG, 0, 0).m_6095_());
        assertEquals(1, level.getAllEntities().size());
        // The difficulty is set after the pig joined, so only the skeleton meets it, and no zombie
        // appears even two ticks later.
        level.setDifficulty(Difficulty.PEACEFUL);
        spawn(EntityType.SKELETON, 4, 4);
        tick(2);
        assertTrue(zombies().isEmpty());
    }

    @Test
    void aBlockedSpotIsFilledHigherUpOrRetriedUntil200Ticks() {
        // Stone at y 64 and 65 over a 3x3 area blocks the skeleton's spot, so the zombie is placed
        // at y 66, the first free height.
        fill(-1, 64, -1, 1, 65, 1, Blocks.STONE);
        spawn(EntityType.SKELETON, 0.5, 0.5);
        tick(1);
        assertEquals(66, zombies().get(0).m_20186_());

        // These columns reach y 67, four blocks high, which leaves no accepted spot, so both
        // replacements are retried.
        fill(9, 64, 9, 11, 67, 11, Blocks.STONE);
        spawn(EntityType.SKELETON, 10.5, 10.5);
        fill(-9, 64, -9, -7, 67, -7, Blocks.STONE);
        spawn(EntityType.SKELETON, -7.5, -7.5);
        tick(150);
        // The first column clears 151 ticks after its skeleton joined, so its retry succeeds and
        // the count is 2: the y 66 zombie and this one.
        fill(9, 64, 9, 11, 67, 11, Blocks.AIR);
        tick(1);
        assertEquals(2, zombies().size());
        tick(60);
        // This column clears only after 150 + 1 + 60 = 211 ticks, past the 200-tick limit, so its
        // replacement was given up and the count stays 2.
        fill(-9, 64, -9, -7, 67, -7, Blocks.AIR);
        tick(5);
        assertEquals(2, zombies().size());
    }

    @Test
    void raidersLeaveTheirRaidAndUnloadingDropsTheQueue() {
        Raider pillager = EntityType.PILLAGER.m_20615_(level);
        Raid raid = new Raid();
        pillager.setCurrentRaid(raid);
        level.m_7967_(pillager);
        assertFalse(raid.isActive());
        // Unloading before any tick must drop the pillager's queued replacement, so the following
        // tick creates no zombie.
        level.unload();
        level.tick();
        assertTrue(zombies().isEmpty());
    }

    @Test
    void monsterSpawnersSpawnZombiesAndAnimalSpawnersTheirAnimal() {
        BaseSpawner spawner = new BaseSpawner();
        spawner.setEntityId(EntityType.SKELETON, level, level.random, new BlockPos(0, 63, 0));
        for (int i = 0; i < 21; i++) spawner.serverTick(level, new BlockPos(0, 63, 0));
        Entity spawned = level.getAllEntities().get(0);
        assertInstanceOf(Zombie.class, spawned);
        // A spawner's monster becomes a zombie directly, without the GarviRelReplacedType record
        // that replaced mobs carry.
        assertFalse(spawned.getPersistentData().m_128441_("GarviRelReplacedType"));

        BaseSpawner pigs = new BaseSpawner();
        pigs.setEntityId(EntityType.PIG, level, level.random, new BlockPos(5, 63, 5));
        for (int i = 0; i < 21; i++) pigs.serverTick(level, new BlockPos(5, 63, 5));
        assertEquals(EntityType.PIG, level.getAllEntities().get(1).m_6095_());
    }
}
