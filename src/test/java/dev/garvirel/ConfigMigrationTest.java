/*
 * Runs the server config upgrade on hand-written files. A legacy garvirel-server.toml beside the
 * config is imported once, the version markers go from 0 to 1, old break ticks are raised and the
 * hunger keys are removed. The finally block restores the original bytes, deletes the legacy file
 * and reloads, so later tests see the defaults again.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class ConfigMigrationTest extends Scene {
    @Test
    void importsLegacyValuesOnceAndRaisesOldBreakTicksOnce() throws Exception {
        ModConfig config = config(ModConfig.Type.SERVER);
        Path file = config.getFullPath();
        Path legacy = file.resolveSibling("garvirel-server.toml");
        byte[] original = Files.readAllBytes(file);
        try {
            Files.writeString(legacy, "health = 2000.0\ndetectionRange = 20\nbreakBlocks = false\nclimbWalls = \"no\"\n");
            Files.writeString(file, "splitVersion = 0\nawarenessVersion = 0\nbaseBreakTicks = 40\nhungerSeconds = 5\nhungerLevel = 2\n");
            LOADER.reload(config);
            // The legacy health of 2000 comes back as 1024. The climbWalls string "no" is not
            // taken, so CLIMB stays true. The upgrade turns the stored 40 break ticks into 160.
            assertEquals(1024.0, Settings.HEALTH.get());
            assertEquals(20.0, Settings.RANGE.get());
            assertFalse(Settings.BREAK.get());
            assertTrue(Settings.CLIMB.get());
            assertEquals(160, Settings.BREAK_TICKS.get());
            String saved = Files.readString(file);
            assertTrue(saved.contains("splitVersion = 1") && saved.contains("awarenessVersion = 1"));
            assertFalse(saved.contains("hunger"));

            // Imported once; a 40 written after the upgrade stays, and nothing changed means nothing saved
            Files.writeString(legacy, "health = 30.0\n");
            // With both versions now at 1, a 40 written by hand is kept and the new legacy health
            // of 30 is ignored. A reload that changes nothing leaves the file byte-for-byte equal.
            String edited = saved.replace("baseBreakTicks = 160", "baseBreakTicks = 40");
            Files.writeString(file, edited);
            LOADER.reload(config);
            assertEquals(1024.0, Settings.HEALTH.get());
            assertEquals(40, Settings.BREAK_TICKS.get());
            assertEquals(edited, Files.readString(file));
        } finally {
            Files.write(file, original);
            Files.deleteIfExists(legacy);
            LOADER.reload(config);
        }
    }
}
