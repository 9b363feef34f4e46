// Stand-in for Minecraft's ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends LivingEntityRenderer<Zombie, ZombieModel<Zombie>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) {
        // Adds no armor or held-item layers, unlike Minecraft's zombie renderer.
        super(context, new ZombieModel<>(context.m_174023_(ModelLayers.ZOMBIE)));
    }

    @Override public ResourceLocation m_5478_(Zombie zombie) { return TEXTURE; }
}
