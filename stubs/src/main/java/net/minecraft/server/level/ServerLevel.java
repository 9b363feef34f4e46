// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.LevelEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {}

    private final MinecraftServer server;
    private final List<SentParticles> sentParticles = new ArrayList<>();
    private final Map<Integer, Integer> stages = new HashMap<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
        server.getAllLevels().add(this);
    }

    @Override public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel getLevel() { return this; }

    @Override
    public List<ServerPlayer> m_6907_() {
        return getAllEntities().stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    public Entity m_8791_(UUID uuid) {
        return getAllEntities().stream().filter(e -> !e.isRemoved() && e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        // Only records the stage for the breaker; Minecraft sends it to nearby players other than
        // the breaker and keeps no stage to read back.
        if (progress >= 0 && progress < 10) {
            stages.put(breakerId, progress);
        } else {
            stages.remove(breakerId);
        }
    }

    /** The crack stage a breaker shows, or -1. */
    public int getDestroyStage(int breakerId) { return stages.getOrDefault(breakerId, -1); }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // Records the call and counts every player wherever they are; Minecraft counts only
        // players close enough to receive it.
        sentParticles.add(new SentParticles(type, x, y, z, count, xDist, yDist, zDist, speed));
        return m_6907_().size();
    }

    public List<SentParticles> getSentParticles() { return sentParticles; }

    public void unload() {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(this));
        server.getAllLevels().remove(this);
    }
}
