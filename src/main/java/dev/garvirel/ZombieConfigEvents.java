/*
 * Keeps the config behind Settings.SPEC up to date whenever it loads or reloads. Values are first
 * migrated from a legacy file, then Settings.upgrade runs. If either step reports a change, the
 * spec is refreshed and the file is saved.
 */
package dev.garvirel;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "garvirel", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ZombieConfigEvents {
    @SubscribeEvent
    public static void config(ModConfigEvent e) {
        if (!(e instanceof ModConfigEvent.Loading || e instanceof ModConfigEvent.Reloading) ||
                e.getConfig().getSpec() != Settings.SPEC) return;
        ModConfig config = e.getConfig();
        // Legacy values are read from a sibling file named garvirel-server.toml, placed next to
        // this config's file.
        var changed = LegacyConfig.migrate(
                config.getConfigData(), config.getFullPath().resolveSibling("garvirel-server.toml"));
        // The non-short-circuit |= means upgrade runs even when migration already changed
        // something.
        changed |= Settings.upgrade(config.getConfigData());
        if (changed) {
            // Refresh the spec from the rewritten data before save writes it out.
            Settings.SPEC.afterReload();
            config.save();
        }
    }
}
