// Stand-in for Minecraft's ClientLevel: the client's copy of one server level, kept in step each tick.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Map<Integer, Entity> twins = new HashMap<>();
    private int particlesSeen;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
        particlesSeen = server.getSentParticles().size();
    }

    @Override public MinecraftServer m_7654_() { return null; }
    /**
     * Block-breaking progress is dropped here; Minecraft's client level passes it to its level
     * renderer.
     */
    @Override public void m_6801_(int breakerId, BlockPos pos, int progress) {}

    @Override
    public List<Player> m_6907_() {
        return getAllEntities().stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    /** The client copy of a server entity, once this level has received it. */
    public Entity getTwin(Entity serverEntity) { return twins.get(serverEntity.m_19879_()); }

    /** Receives the server's entities, their positions and synced data, and the particles it sent; then ticks. */
    @Override
    public void tick() {
        // Unlike Minecraft, where packets carry them, server entities are copied here each tick:
        // new ones get the server id, UUID and all synced data, and later ticks take only the
        // dirty data.
        for (Entity source : server.getAllEntities()) {
            Entity twin = twins.get(source.m_19879_());
            if (twin == null) {
                twin = source.m_6095_().m_20615_(this);
                if (twin == null) continue;
                twin.setId(source.m_19879_());
                twin.m_20084_(source.m_20148_());
                twin.m_20088_().assignValues(source.m_20088_().getAll());
                source.m_20088_().packDirty();
                twins.put(source.m_19879_(), twin);
                m_7967_(twin);
            } else {
                twin.m_20088_().assignValues(source.m_20088_().packDirty());
            }
            twin.setOldPos();
            twin.setPos(source.m_20185_(), source.m_20186_(), source.m_20189_());
            twin.setYRot(source.m_146908_());
            twin.setXRot(source.m_146909_());
            twin.m_5616_(source.getYHeadRot());
        }
        // Entities gone from the server are gone from the client
        twins.values().removeIf(twin -> {
            if (server.m_8791_(twin.m_20148_()) == null) twin.discard();
            return twin.isRemoved();
        });
        List<ServerLevel.SentParticles> sent = server.getSentParticles();
        for (; particlesSeen < sent.size(); particlesSeen++) {
            ServerLevel.SentParticles p = sent.get(particlesSeen);
            for (int i = 0; i < p.count(); i++) {
                Minecraft.getInstance().particleEngine.createParticle(p.type(), this,
                        p.x() + (random.nextFloat() * 2 - 1) * p.xDist(), p.y() + (random.nextFloat() * 2 - 1) * p.yDist(),
                        p.z() + (random.nextFloat() * 2 - 1) * p.zDist(), 0, 0, 0);
            }
        }
        super.tick();
        Minecraft.getInstance().particleEngine.tick();
    }
}
