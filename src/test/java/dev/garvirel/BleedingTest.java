/*
 * Checks the bleeding that zombie hits start: its length comes from the bleedingSeconds setting,
 * health loss is delayed, trace particles are sent while it runs, and other damage, creative
 * targets and a zero setting start none.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.garvirel.awareness.Bleeding;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class BleedingTest extends Scene {
    @Test
    void zombieHitsBleedOutSlowlyAndLeaveTraces() {
        set("bleedingSeconds", 10);
        ServerPlayer player = player(0.5, 0.5);
        Zombie zombie = zombie(1.5, 0.5);
        zombie.m_21557_(true);
        assertTrue(zombie.m_7327_(player));
        // The 10 seconds set above give a 200-tick effect.
        assertEquals(200, player.m_21124_(Bleeding.EFFECT.get()).getDuration());
        // From 1.5 health, the next 40 ticks cost nothing but send four traces. Tick 41 takes 0.5,
        // and the last 159 ticks, which end the 200-tick effect, take no more.
        player.m_21153_(1.5F);
        tick(40);
        assertEquals(1.5F, player.m_21223_());
        assertEquals(4, level.getSentParticles().stream().filter(p -> p.type() == Bleeding.TRACE.get()).count());
        tick(1);
        assertEquals(1.0F, player.m_21223_());
        tick(159);
        assertEquals(1.0F, player.m_21223_());
        assertFalse(player.m_21023_(Bleeding.EFFECT.get()));
    }

    @Test
    void otherDamageCreativePlayersAndZeroSecondsStartNoBleeding() {
        ServerPlayer player = player(0.5, 0.5);
        // Six damage types at one point each take six health off, down to 14, and none of them
        // starts bleeding.
        for (var type : List.of(DamageTypes.f_268722_, DamageTypes.f_268441_, DamageTypes.f_268493_, DamageTypes.f_268444_,
                DamageTypes.f_268515_, DamageTypes.IN_FIRE)) {
            player.m_6469_(new DamageSource(type, null), 1);
        }
        assertEquals(14, player.m_21223_());
        assertFalse(player.m_21023_(Bleeding.EFFECT.get()));
        Zombie zombie = zombie(1.5, 0.5);
        // A creative target, then a hit with bleedingSeconds at 0, start nothing. Only the hit
        // after the setting becomes 30 does.
        player.setGameMode(GameType.CREATIVE);
        zombie.m_7327_(player);
        player.setGameMode(GameType.SURVIVAL);
        set("bleedingSeconds", 0);
        zombie.m_7327_(player);
        assertFalse(player.m_21023_(Bleeding.EFFECT.get()));
        set("bleedingSeconds", 30);
        zombie.m_7327_(player);
        assertTrue(player.m_21023_(Bleeding.EFFECT.get()));
    }
}
