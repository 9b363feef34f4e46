/*
 * Covers how zombies pick and keep targets: the vanilla target goal's reach, sight through
 * see-through blocks, hits stopped by a pane, the nearest survival player chosen, blood followed
 * through walls, and a walk to where a lost target was last seen.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.garvirel.awareness.Bleeding;
import dev.garvirel.awareness.InvestigationGoal;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SensesTest extends Scene {
    /**
     * Where the player in the last test stands when the zombie last sees it.
     */
    private static final Vec3 SPOT = new Vec3(8.5, 64, 0.5);

    @Test
    void theVanillaTargetGoalUsesTheDetectionRange() {
        Zombie zombie = zombie(0.5, 0.5);
        // The player is 30 blocks away, past the 16 set on f_22277_. The goal still starts and
        // keeps it, so its reach comes from the detection range setting.
        zombie.m_21051_(Attributes.f_22277_).m_22100_(16);
        ServerPlayer player = player(30.5, 0.5);
        Goal goal = zombie.f_21346_.m_148105_().stream().map(g -> g.m_26015_())
                .filter(NearestAttackableTargetGoal.class::isInstance).findFirst().orElseThrow();
        assertTrue(goal.m_8036_());
        goal.m_8056_();
        assertSame(player, zombie.m_5448_());
        assertTrue(goal.m_8045_());
    }

    @Test
    void zombiesSeeThroughSeeThroughBlocksButNotStone() {
        ServerPlayer player = player(4.5, 0.5);
        for (Block block : new Block[] { Blocks.GLASS, Blocks.GLASS_PANE, Blocks.IRON_BARS, Blocks.OAK_FENCE, Blocks.OAK_FENCE_GATE,
                Blocks.OAK_LEAVES, Blocks.STONE }) {
            fill(2, 64, -1, 2, 66, 1, block);
            // Each block overwrites the last in the same 3x3 wall at x 2, and a new zombie checks
            // m_142582_ each time.
            assertEquals(block != Blocks.STONE, zombie(0.5, 0.5).m_142582_(player), block.toString());
        }
        fill(2, 64, -1, 2, 66, 1, Blocks.GLASS);
        set("transparentBlockVision", false);
        assertFalse(zombie(0.5, 0.5).m_142582_(player));
    }

    @Test
    void noHitsThroughAPane() {
        ServerPlayer player = player(2.5, 0.5);
        Zombie zombie = zombie(0.5, 0.5);
        fill(1, 64, 0, 1, 65, 0, Blocks.GLASS_PANE);
        assertFalse(zombie.m_7327_(player));
        // The pane refuses the hit and health stays at 20. Once it is cleared, the hit takes 3,
        // down to 17.
        assertEquals(20, player.m_21223_());
        fill(1, 64, 0, 1, 65, 0, Blocks.AIR);
        assertTrue(zombie.m_7327_(player));
        assertEquals(17, player.m_21223_());
    }

    @Test
    void zombiesTargetTheNearestSurvivalPlayerInSight() {
        ServerPlayer near = player(6.5, 0.5);
        // The nearer creative and spectator players are passed over for the survival player at 6,
        // not the one at 9.
        player(3.5, 0.5).setGameMode(GameType.CREATIVE);
        player(2.5, 0.5).setGameMode(GameType.SPECTATOR);
        player(9.5, 0.5);
        Zombie zombie = zombie(0.5, 0.5);
        zombie.m_21557_(true);
        zombie.f_21346_.tick();
        assertSame(near, zombie.m_5448_());
    }

    @Test
    void unseenPlayersAreFoundByBloodAndKeptOnlyWhileTheyBleed() {
        fill(-3, 64, 8, 3, 66, 8, Blocks.STONE);
        ServerPlayer hidden = player(0.5, 12.5);
        hidden.m_7292_(new MobEffectInstance(Bleeding.EFFECT.get(), 100, 0));
        Zombie zombie = zombie(0.5, 0.5);
        zombie.m_21557_(true);
        // The stone wall at z 8 hides the player, so only bleeding can account for the target.
        zombie.f_21346_.tick();
        assertSame(hidden, zombie.m_5448_());
        // These 100 selector ticks run no server ticks, so the 100-tick effect is still on. The
        // 101 server ticks after them let it run out, and the next selector tick drops the target.
        for (int i = 0; i < 100; i++) zombie.f_21346_.tick();
        assertSame(hidden, zombie.m_5448_());
        tick(101);
        zombie.f_21346_.tick();
        assertNull(zombie.m_5448_());
    }

    @Test
    void aLostTargetLeavesItsLastSeenSpotToWalkTo() {
        ServerPlayer player = player(8.5, 0.5);
        Zombie zombie = zombie(0.5, 0.5);
        tick(2);
        assertSame(player, zombie.m_5448_());
        fill(14, 64, 14, 16, 66, 16, Blocks.STONE);
        fill(15, 64, 15, 15, 65, 15, Blocks.AIR);
        // The player moves into a walled cell at (15, 15) whose only open blocks are its own two.
        // Out of sight, it is dropped within 2 ticks, and the zombie heads for SPOT, where it last
        // saw the player.
        player.m_7678_(15.5, 64, 15.5, 0, 0);
        tick(2);
        assertNull(zombie.m_5448_());
        assertTrue(InvestigationGoal.destination(zombie).m_82554_(SPOT) < 3);
        tick(60);
        assertTrue(zombie.m_20182_().m_82554_(SPOT) < 2);
    }
}
