/*
 * Defines the client-side visual toggles in one ForgeConfigSpec, building the spec and its four
 * boolean values together in a static initializer so every field is set before GarviRel registers
 * SPEC.
 */
package dev.garvirel;

import net.minecraftforge.common.ForgeConfigSpec;

/** User-editable client presentation settings. */
public final class ClientVisualSettings {
    /**
     * Built once by the static block below and registered as the CLIENT config by GarviRel.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue SKINS;
    public static final ForgeConfigSpec.BooleanValue ANIMATIONS;
    public static final ForgeConfigSpec.BooleanValue EYES;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        ENABLED = b.comment("Use Dead World's original zombie renderer. Restart the game after changing this. " +
                        "Set false to use external model/animation packs instead.")
                .define("customZombieVisuals", true);
        // The three remaining switches carry no description in the generated file and all default
        // to true.
        SKINS = b.define("randomizedSkins", true);
        ANIMATIONS = b.define("enhancedAnimations", true);
        EYES = b.define("glowingEyes", true);
        SPEC = b.build();
    }

    private ClientVisualSettings() {}
}
