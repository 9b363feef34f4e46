// Stand-in for the game host: the README's start, doing the host's part and no more.
package launcher;

import com.mojang.blaze3d.vertex.PoseStack;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** Arguments: server or client, and the run folder. Prints the level after five seconds; a client also renders a zombie. */
public final class Example {
    private Example() {}

    public static void main(String[] args) {
        boolean client = args[0].equals("client");
        ModLoader.start(client ? Dist.CLIENT : Dist.DEDICATED_SERVER, Path.of(args[1]));
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        for (int cx = -1; cx <= 0; cx++)
            for (int cz = -1; cz <= 0; cz++) level.loadChunk(cx, cz);
        for (BlockPos pos : BlockPos.m_121976_(-16, 63, -16, 15, 63, 15)) level.setBlock(pos, Blocks.STONE.defaultBlockState());
        ServerPlayer player = new ServerPlayer(level);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        // As natural spawning adds a monster
        Mob skeleton = EntityType.SKELETON.m_20615_(level);
        skeleton.m_7678_(8.5, 64, 8.5, 0, 0);
        ForgeEventFactory.onFinalizeSpawn(skeleton, level, level.m_6436_(skeleton.m_20183_()), MobSpawnType.NATURAL, null, null);
        if (!skeleton.isSpawnCancelled()) level.m_7967_(skeleton);
        // The client level is built straight from the server level, where a real client receives
        // the world over the network.
        ClientLevel clientLevel = client ? new ClientLevel(level) : null;
        // Both levels tick in turn on this one thread with no wait, where the game spaces ticks 50
        // ms apart; the five seconds are game time only.
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
            if (client) clientLevel.tick();
        }
        System.out.println("Entities after " + level.m_46467_() + " ticks:");
        for (Entity e : level.getAllEntities())
            System.out.printf("  %s at (%.2f, %.2f, %.2f)%n", EntityType.getKey(e.m_6095_()), e.m_20185_(), e.m_20186_(), e.m_20189_());
        for (ModConfig config : ModLoadingContext.get().getConfigs())
            if (config.getConfigData() != null) System.out.println(config.getType() + " config: " + config.getFullPath());
        if (!client) return;

        Zombie zombie = (Zombie) clientLevel.getAllEntities().stream().filter(Zombie.class::isInstance).findFirst().orElseThrow();
        EntityRenderer<? super Zombie> renderer = Minecraft.getInstance().getRenderer(zombie);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        renderer.render(zombie, zombie.m_146908_(), 0, new PoseStack(), buffers, 15728880);
        System.out.println("Renderer: " + renderer.getClass().getName());
        System.out.println("Texture: " + renderer.m_5478_(zombie));
        System.out.println("Eye layer drew: " + buffers.drawn().entrySet().stream()
                .anyMatch(e -> e.getKey().name().equals("eyes") && e.getValue().vertices > 0));
    }
}
