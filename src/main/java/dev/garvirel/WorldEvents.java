/*
 * Forwards each server level's end-of-tick to spawn replacement and then awareness ticking, and
 * forwards each server level unload to both classes' cleanup, so their per-level state is dropped
 * along with the level.
 */
package dev.garvirel;

import dev.garvirel.awareness.AwarenessSignals;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Runs per-level spawn replacement and awareness ticking, and clears their state on unload. */
@Mod.EventBusSubscriber(modid = GarviRel.ID)
public class WorldEvents {
    @SubscribeEvent
    public static void levelTick(TickEvent.LevelTickEvent e) {
        // Client levels and the START phase are ignored, so each class runs once per server tick
        // for each level.
        if (e.phase != TickEvent.Phase.END || !(e.level instanceof ServerLevel level)) return;
        SpawnReplacements.tick(level);
        AwarenessSignals.tick(level);
    }

    @SubscribeEvent
    public static void unload(LevelEvent.Unload e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        SpawnReplacements.unload(level);
        AwarenessSignals.unload(level);
    }
}
