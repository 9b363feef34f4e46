// Stand-in for Forge's ModLoadingContext.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** What the mod being constructed registers: its bus and its configs. */
public final class ModLoadingContext {
    /**
     * One instance is shared here, while Forge keeps one context per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();
    private String activeMod;
    private IEventBus activeBus;

    public static ModLoadingContext get() { return INSTANCE; }

    public void setActive(String modId, IEventBus modBus) {
        activeMod = modId;
        activeBus = modBus;
    }

    public IEventBus getActiveBus() { return activeBus; }
    public List<ModConfig> getConfigs() { return configs; }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        registerConfig(type, spec, activeMod + "-" + type.name().toLowerCase() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeMod, fileName));
    }
}
