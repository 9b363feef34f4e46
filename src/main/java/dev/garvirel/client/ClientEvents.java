/*
 * Registers the client-side pieces on the mod event bus: the blood-trace particle provider, the
 * layer definition for WalkerModel and the renderer for entity type f_20501_. The layer registered
 * here is the one WalkerRenderer bakes its model from, so both sides must use WALKER.
 */
package dev.garvirel.client;

import dev.garvirel.ClientVisualSettings;
import dev.garvirel.awareness.Bleeding;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garvirel", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientEvents {

    @SubscribeEvent
    public static void particles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(Bleeding.TRACE.get(), BloodTraceParticle.Provider::new);
    }

    /**
     * Layer id garvirel:walker with layer name main, shared by registration and WalkerRenderer's
     * model lookup.
     */
    public static final ModelLayerLocation WALKER =
        new ModelLayerLocation(new ResourceLocation("garvirel", "walker"), "main");

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(WALKER, WalkerModel::createLayer);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // ClientVisualSettings.ENABLED is read each time this factory builds a renderer, not per
        // frame, so a change shows only once renderers are built again.
        event.registerEntityRenderer(EntityType.f_20501_, context ->
            ClientVisualSettings.ENABLED.get()
                ? new WalkerRenderer(context)
                : new ZombieRenderer(context));
    }
}
