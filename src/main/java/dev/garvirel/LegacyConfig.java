/*
 * Copies five gameplay values from an older config file into a new one once, records completion by
 * setting splitVersion to 1, and then lets Settings.SPEC correct the result.
 */
package dev.garvirel;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.LoggerFactory;

/** Imports the original shared gameplay keys once from the legacy config file. */
public final class LegacyConfig {
    private LegacyConfig() {}

    public static boolean migrate(CommentedConfig target, Path oldPath) {
        Object marker = target.get("splitVersion");
        // A marker of 1 or more means the import already ran; a missing or non-numeric marker
        // counts as not yet imported.
        if (marker instanceof Number number && number.intValue() >= 1) return false;
        if (Files.isRegularFile(oldPath)) {
            try (CommentedFileConfig old = CommentedFileConfig.builder(oldPath).sync().build()) {
                old.load();
                copy(target, old);
            } catch (RuntimeException ex) {
                LoggerFactory.getLogger("dev.garvirel").warn(
                        "Could not import legacy config {}; using current values", oldPath, ex);
            }
        }
        target.set("splitVersion", 1);
        Settings.SPEC.correct(target);
        return true;
    }

    private static void copy(CommentedConfig target, CommentedConfig old) {
        List<String> paths = List.of("health", "detectionRange", "breakBlocks", "climbWalls", "baseBreakTicks");
        for (String path : paths) {
            Object value = old.get(path);
            if (!(value instanceof Number) && !(value instanceof Boolean)) continue;
            target.set(path, value);
        }
    }
}
