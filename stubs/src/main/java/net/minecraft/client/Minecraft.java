// Stand-in for Minecraft's client: its textures, particles, entity models and entity renderers.
package net.minecraft.client;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final TextureManager textureManager = new TextureManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    public static Minecraft getInstance() { return INSTANCE; }

    public TextureManager getTextureManager() { return textureManager; }

    /** A mod's client registrations: particle providers, model layers and entity renderers. */
    public void register(IEventBus modBus) {
        // Fires the three client registration events on the given bus at once and in this order,
        // where Forge posts them through its mod loader during client startup.
        modBus.post(new RegisterParticleProvidersEvent(particleEngine));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(entityModels));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    /** Bakes every layer definition, then creates each entity type's renderer from its provider. */
    public void createRenderers() {
        entityModels.layers().forEach(entityModels::bakeLayer);
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(entityModels));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }
}
