/*
 * Checks the single mod load. A second start returns the same loader, exactly one mod is present,
 * the bleeding effect and the trace particle sit in the Forge registries, and the config files on
 * disk hold their defaults.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import dev.garvirel.awareness.Bleeding;
import launcher.ModLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadTest extends Scene {
    /**
     * Parses the file on disk, so the checks see what was written rather than in-memory values.
     */
    private static Config file(ModConfig.Type type) throws IOException {
        return new TomlParser().parse(Files.readString(config(type).getFullPath()));
    }

    @Test
    void loadsOnceWithItsRegistriesAndDefaultConfigs() throws IOException {
        // The other path makes no difference: Scene already started the loader for this run, and
        // the same instance comes back.
        assertSame(LOADER, ModLoader.start(Dist.CLIENT, Path.of("elsewhere")));
        assertEquals(1, LOADER.mods().size());
        assertInstanceOf(GarviRel.class, LOADER.mods().get("garvirel"));
        assertSame(Bleeding.EFFECT.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("garvirel", "bleeding")));
        assertSame(Bleeding.TRACE.get(), ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("garvirel", "blood_trace")));

        Config server = file(ModConfig.Type.SERVER);
        assertTrue(config(ModConfig.Type.SERVER).getFullPath().endsWith(Path.of("config", "garvirel-zombies-server.toml")));
        // The server defaults are 40 health and 160 base break ticks, with both version markers at
        // 1, the state ConfigMigrationTest upgrades old files to.
        assertEquals(40.0, server.<Double>get("health"));
        assertEquals(160, server.<Integer>get("baseBreakTicks"));
        assertEquals(1, server.<Integer>get("splitVersion"));
        assertEquals(1, server.<Integer>get("awarenessVersion"));
        Config client = file(ModConfig.Type.CLIENT);
        // The client file holds four keys, with customZombieVisuals on by default.
        assertEquals(4, client.size());
        assertEquals(true, client.get("customZombieVisuals"));
    }
}
