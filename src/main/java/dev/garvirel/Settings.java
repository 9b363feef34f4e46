/*
 * Declares the server gameplay config and upgrades stored copies of it. The static block builds
 * SPEC and assigns every value handle. upgrade works on raw config data: it prunes dropped keys
 * and applies a one-time default change guarded by awarenessVersion, while LegacyConfig.migrate
 * uses splitVersion the same way.
 */
package dev.garvirel;

import com.electronwill.nightconfig.core.CommentedConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/** Server gameplay settings. */
public class Settings {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.DoubleValue HEALTH;
    public static final ForgeConfigSpec.DoubleValue RANGE;
    public static final ForgeConfigSpec.DoubleValue CLIMB_SPEED;
    public static final ForgeConfigSpec.BooleanValue BREAK;
    public static final ForgeConfigSpec.BooleanValue CLIMB;
    public static final ForgeConfigSpec.BooleanValue SIGHT;
    public static final ForgeConfigSpec.BooleanValue SOUNDS;
    public static final ForgeConfigSpec.BooleanValue LIGHTS;
    public static final ForgeConfigSpec.BooleanValue HORDES;
    public static final ForgeConfigSpec.IntValue BREAK_TICKS;
    public static final ForgeConfigSpec.IntValue SPLIT_VERSION;
    public static final ForgeConfigSpec.IntValue AWARENESS_VERSION;
    public static final ForgeConfigSpec.IntValue BLEED_SECONDS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        // Both markers accept only 0 or 1; 0 is the fresh default, and the migration code writes 1
        // once its step is done.
        SPLIT_VERSION = b.comment("Internal configuration migration marker.")
                .defineInRange("splitVersion", 0, 0, 1);
        AWARENESS_VERSION = b.comment("Internal awareness/default upgrade marker.")
                .defineInRange("awarenessVersion", 0, 0, 1);
        HEALTH = b.defineInRange("health", 40.0, 1.0, 1024.0);
        RANGE = b.defineInRange("detectionRange", 64.0, 16.0, 128.0);
        BREAK = b.comment("Requires mobGriefing. Never breaks block entities or unbreakable blocks.")
                .define("breakBlocks", true);
        CLIMB = b.define("climbWalls", true);
        // At 20 ticks per second, 0.07 blocks per tick gives the 1.4 blocks per second quoted, and
        // the allowed range works out to 0.5 to 4 blocks per second.
        CLIMB_SPEED = b.comment("Vertical blocks per tick; 0.07 is about 1.4 blocks per second.")
                .defineInRange("climbSpeed", 0.07D, 0.025D, 0.2D);
        BREAK_TICKS = b.comment("Hardness/tool-based mining scale. 160 is eight times vanilla player mining time.")
                .defineInRange("baseBreakTicks", 160, 10, 1200);
        SIGHT = b.define("transparentBlockVision", true);
        SOUNDS = b.define("investigateLoudSounds", true);
        LIGHTS = b.define("investigateArtificialLights", true);
        HORDES = b.define("idleHordeClustering", true);
        BLEED_SECONDS = b.comment("Non-stacking physical-injury bleeding. Milk cures it. Zero disables new bleeding.")
                .defineInRange("bleedingSeconds", 30, 0, 120);
        SPEC = b.build();
    }

    /**
     * Removes obsolete hunger keys and, once per config, raises the old default break ticks of 40 to 160.
     * Returns whether the config was changed.
     */
    public static boolean upgrade(CommentedConfig data) {
        boolean changed = false;
        // Each obsolete hunger key is removed if present, and each removal marks the config
        // changed.
        for (String key : new String[] { "hungerSeconds", "hungerLevel", "hungerBalanceVersion" }) {
            if (data.contains(key)) {
                data.remove(key);
                changed = true;
            }
        }
        Object marker = data.get("awarenessVersion");
        // Runs when the marker is missing, non-numeric or below 1; afterwards the marker is 1, so
        // this step does not repeat.
        if (!(marker instanceof Number n) || n.intValue() < 1) {
            Object old = data.get("baseBreakTicks");
            // Only the exact old default of 40 becomes 160; any other stored value, such as 100,
            // is kept.
            if (old instanceof Number number && number.intValue() == 40) data.set("baseBreakTicks", 160);
            data.set("awarenessVersion", 1);
            changed = true;
        }
        // Returns true even when only the marker was written, so a first upgrade always reports a
        // change.
        return changed;
    }
}
