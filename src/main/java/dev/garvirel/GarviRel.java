/*
 * The mod constructor attaches the bleeding effect and particle registers to the mod event bus,
 * then registers the server gameplay settings and the client visual settings.
 */
package dev.garvirel;

import dev.garvirel.awareness.Bleeding;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Mod entry point; registers the bleeding registries and the server and client configs. */
@Mod("garvirel")
public final class GarviRel {
    public static final String ID = "garvirel";

    public GarviRel() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        Bleeding.EFFECTS.register(bus);
        Bleeding.PARTICLES.register(bus);
        // Server settings get an explicit file name; the client spec below falls back to Forge's
        // default name.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, Settings.SPEC,
                "garvirel-zombies-server.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientVisualSettings.SPEC);
    }
}
