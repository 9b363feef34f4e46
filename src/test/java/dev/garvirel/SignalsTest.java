/*
 * Checks what draws idle zombies that have no target: loud non-hostile sounds, explosions,
 * jukeboxes, block breaks, shots from an unhunted player, artificial light in sight, and other
 * zombies. approach measures how much closer a zombie gets to a point over a run of server ticks.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

class SignalsTest extends Scene {
    /**
     * Twenty blocks along x from where the zombies spawn.
     */
    private static final Vec3 SPOT = new Vec3(20.5, 64, 0.5);
    private static final SoundEvent BANG = SoundEvent.createVariableRangeEvent(new ResourceLocation("bang"));

    /** How far the zombie went toward the spot in the ticks. */
    private double approach(Zombie zombie, Vec3 spot, int ticks) {
        double before = zombie.m_20182_().m_82554_(spot);
        tick(ticks);
        return before - zombie.m_20182_().m_82554_(spot);
    }

    private void sound(Vec3 at, SoundSource source, float volume) {
        // Plays with no source player, at the block that holds the point.
        level.m_5594_(null, BlockPos.m_274446_(at), BANG, source, volume, 1);
    }

    /** A player the zombies do not hunt. */
    private ServerPlayer bystander() {
        // Creative mode keeps zombies from hunting this player, so the breaks and shots it causes
        // count only as noise.
        ServerPlayer player = player(30.5, 30.5);
        player.setGameMode(GameType.CREATIVE);
        return player;
    }

    @ParameterizedTest
    @ValueSource(strings = { "sound", "explosion", "jukebox", "break", "shot" })
    void idleZombiesWalkTowardNoises(String noise) {
        Zombie zombie = zombie(0.5, 0.5);
        tick(1);
        switch (noise) {
            case "sound" -> sound(SPOT, SoundSource.BLOCKS, 1.2F);
            case "explosion" -> level.gameEvent(null, GameEvent.f_157812_, SPOT);
            case "jukebox" -> level.gameEvent(null, GameEvent.f_238690_, SPOT);
            // Breaks the floor block under SPOT without drops, credited to the bystander.
            case "break" -> level.m_46953_(BlockPos.m_274446_(SPOT).m_7495_(), false, bystander());
            default -> {
                Projectile arrow = EntityType.ARROW.m_20615_(level);
                arrow.setOwner(bystander());
                arrow.m_7678_(SPOT.f_82479_, SPOT.f_82480_, SPOT.f_82481_, 0, 0);
                level.m_7967_(arrow);
            }
        }
        // Each noise must bring the zombie more than 8 blocks closer within 110 ticks.
        assertTrue(approach(zombie, SPOT, 110) > 8, noise);
    }

    @Test
    void quietOrHostileSoundsAreIgnoredAndTheLouderNoiseWins() {
        Zombie zombie = zombie(0.5, 0.5);
        tick(1);
        // BLOCKS at 1.1 is too quiet, while 1.2 in the test above is heard. HOSTILE and AMBIENT
        // sounds are ignored even at 3.0, so the zombie gets no closer.
        sound(SPOT, SoundSource.BLOCKS, 1.1F);
        sound(SPOT, SoundSource.HOSTILE, 3.0F);
        sound(SPOT, SoundSource.AMBIENT, 3.0F);
        assertEquals(0, approach(zombie, SPOT, 60), 0.01);
        Vec3 far = new Vec3(-25.5, 64, 0.5);
        // A 1.3 sound lies 10 blocks one way and an explosion 26 blocks the other, and the zombie
        // goes toward the explosion.
        sound(new Vec3(10.5, 64, 0.5), SoundSource.BLOCKS, 1.3F);
        level.gameEvent(null, GameEvent.f_157812_, far);
        assertTrue(approach(zombie, far, 100) > 5);
    }

    @Test
    void artificialLightsInSightDrawIdleZombies() {
        Zombie zombie = zombie(0.5, 0.5);
        tick(1);
        // The loop leaves each light block in turn at (14, 64, 6), ending on f_50450_. The torch
        // at (0, 64, 14) is removed again, and the one at -14 is boxed in stone.
        for (Block block : new Block[] { Blocks.FIRE, Blocks.LAVA, Blocks.f_152538_, Blocks.f_50450_ }) fill(14, 64, 6, 14, 64, 6, block);
        fill(0, 64, 14, 0, 64, 14, Blocks.TORCH);
        fill(0, 64, 14, 0, 64, 14, Blocks.AIR);
        fill(-15, 64, -1, -13, 65, 1, Blocks.STONE);
        fill(-14, 64, 0, -14, 64, 0, Blocks.TORCH);
        // None of these brings the zombie closer in 60 ticks. An open torch at SPOT does.
        assertEquals(0, approach(zombie, SPOT, 60), 0.01);

        fill(20, 64, 0, 20, 64, 0, Blocks.TORCH);
        assertTrue(approach(zombie, SPOT, 120) > 8);
    }

    @Test
    void aLightStandingInALoadedChunkIsFoundByTheScan() {
        fill(20, 64, 0, 20, 64, 0, Blocks.TORCH);
        // The torch is placed before the chunk holding x 16..31 is reloaded and before the zombie
        // exists, so only a scan of loaded chunks can find it.
        level.unloadChunk(1, 0);
        level.loadChunk(1, 0);
        Zombie zombie = zombie(0.5, 0.5);
        assertTrue(approach(zombie, SPOT, 150) > 8);
    }

    @Test
    void idleZombiesGatherAroundTheLowestId() {
        Zombie leader = zombie(0.5, 0.5);
        Zombie follower = zombie(12.5, 0.5);
        tick(300);
        // The follower, spawned second, ends up about 3 blocks from the leader.
        assertEquals(3, follower.m_20182_().m_82554_(leader.m_20182_()), 1.5);
        set("idleHordeClustering", false);
        Zombie stay = zombie(0.5, 12.5);
        tick(300);
        // With clustering off, a new zombie 12 blocks away does not move toward the leader.
        assertEquals(12, stay.m_20182_().m_82554_(leader.m_20182_()), 0.01);
    }
}
