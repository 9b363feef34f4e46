/*
 * The base for every test here. It starts the mod once per JVM through a static field and
 * snapshots each config's values as loaded. Each instance's constructor puts those values back and
 * calls afterReload so the settings see them, then loads chunks and lays a stone floor. Helpers
 * spawn zombies and players at floor height, fill boxes, change settings and run server ticks.
 */
package dev.garvirel;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import launcher.ModLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * A fresh server level with a stone floor at y 63 over chunks -2..1, the mod loaded once per run
 * (in a new run folder) as the client start loads it, and its configs back at their loaded values.
 */
public abstract class Scene {
    /**
     * Must stay declared above LOADER. Static fields initialize in order, and start writes into
     * this map.
     */
    private static final Map<ModConfig, Map<String, Object>> LOADED = new HashMap<>();
    protected static final ModLoader LOADER = start();
    protected final MinecraftServer server = new MinecraftServer();
    protected final ServerLevel level = new ServerLevel(server);

    private static ModLoader start() {
        ModLoader loader;
        try {
            loader = ModLoader.start(Dist.CLIENT, Files.createTempDirectory("garvirel-run"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each snapshot is an unmodifiable copy taken right after loading, before any test calls
        // set.
        ModLoadingContext.get().getConfigs().forEach(c -> LOADED.put(c, Map.copyOf(c.getConfigData().valueMap())));
        return loader;
    }

    protected Scene() {
        // Clearing before refilling also drops keys a test added. afterReload then refreshes the
        // values that Settings read.
        LOADED.forEach((config, values) -> {
            config.getConfigData().valueMap().clear();
            config.getConfigData().valueMap().putAll(values);
            ((ForgeConfigSpec) config.getSpec()).afterReload();
        });
        // Chunks -2..1 each way cover blocks -32..31, the same square the floor fills at y 63.
        for (int x = -2; x < 2; x++)
            for (int z = -2; z < 2; z++) level.loadChunk(x, z);
        fill(-32, 63, -32, 31, 63, 31, Blocks.STONE);
    }

    protected static ModConfig config(ModConfig.Type type) {
        return ModLoadingContext.get().getConfigs().stream().filter(c -> c.getType() == type).findFirst().orElseThrow();
    }

    /** Sets a server or client setting. */
    protected static void set(String key, Object value) {
        // Any key the server config lacks goes to the client config, even one that neither config
        // holds.
        ModConfig config = config(config(ModConfig.Type.SERVER).getConfigData().contains(key) ? ModConfig.Type.SERVER : ModConfig.Type.CLIENT);
        CommentedConfig data = config.getConfigData();
        data.set(key, value);
        ((ForgeConfigSpec) config.getSpec()).afterReload();
    }

    protected void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // Both corners are inclusive: a box with equal corners sets exactly one block, to the
        // block's default state.
        for (BlockPos pos : BlockPos.m_121976_(x1, y1, z1, x2, y2, z2)) level.setBlock(pos, block.defaultBlockState());
    }

    protected Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(zombie);
        return zombie;
    }

    protected ServerPlayer player(double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(player);
        return player;
    }

    /** The mod's synced value of a kind: the last one of that serializer. */
    protected static EntityDataAccessor<?> accessor(Entity entity, Object serializer) {
        var values = entity.m_20088_().getAll().stream().filter(v -> v.accessor().serializer() == serializer).toList();
        // The last match wins, so the mod's value is picked over earlier ones of the same
        // serializer. No match at all throws.
        return values.get(values.size() - 1).accessor();
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
