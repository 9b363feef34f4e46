/*
 * Renders zombies with WalkerModel and picks a skin texture and an eyes texture for each zombie
 * from its UUID through WalkerAppearance. Texture locations and eye render types are built once in
 * the static block. The texture override falls back to the base texture when skins are off, and an
 * extra layer redraws the posed model with the eyes texture.
 */
package dev.garvirel.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.garvirel.ClientVisualSettings;
import dev.garvirel.WalkerAppearance;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class WalkerRenderer extends ZombieRenderer {

    /**
     * One entry per variant or head; WalkerAppearance.variant and head must return indexes below
     * these lengths.
     */
    private static final ResourceLocation[] SKINS = new ResourceLocation[WalkerAppearance.VARIANTS];
    private static final RenderType[] EYES = new RenderType[WalkerAppearance.HEADS];

    static {
        for (int i = 0; i < SKINS.length; i++)
            SKINS[i] = new ResourceLocation("garvirel", "textures/entity/walker_" + i + ".png");
        for (int i = 0; i < EYES.length; i++)
            EYES[i] = RenderType.m_110488_(
                new ResourceLocation("garvirel", "textures/entity/walker_eyes_" + i + ".png"));
    }

    public WalkerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Swaps in the walker model baked from the layer registered under ClientEvents.WALKER, so
        // that layer must be registered before this renderer is built.
        this.f_115290_ = new WalkerModel(context.m_174023_(ClientEvents.WALKER));
        this.m_115326_(new RenderLayer<Zombie, ZombieModel<Zombie>>(this) {
            @Override public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light,
                                          Zombie zombie, float stride, float walk,
                                          float partial, float age, float yaw, float pitch) {
                // Eyes are drawn only when skins and eyes are both enabled and the zombie is visible.
                if (!ClientVisualSettings.SKINS.get() || !ClientVisualSettings.EYES.get() || zombie.m_20145_()) return;
                // Redraws the parent model, already posed for this frame, with the eyes render
                // type for the zombie's head index, in white with full alpha, no overlay and the
                // fixed light value 15728640.
                m_117386_().m_7695_(pose, buffers.m_6299_(EYES[WalkerAppearance.head(zombie.m_20148_())]),
                    15728640, OverlayTexture.f_118083_, 1, 1, 1, 1);
            }
        });
    }

    /**
     * With skins off this returns the base zombie texture, so the walker model still draws without
     * custom skins.
     */
    @Override public ResourceLocation m_5478_(Zombie zombie) {
        return ClientVisualSettings.SKINS.get()
            ? SKINS[WalkerAppearance.variant(zombie.m_20148_())]
            : super.m_5478_(zombie);
    }
}
