// Stand-in for Minecraft's LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/** Poses the model for the frame, draws it with the entity's texture, then draws each layer. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.f_115290_ = model;
    }

    @Override public M getModel() { return f_115290_; }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        f_115290_.f_102608_ = entity.getAttackAnim(partialTick);
        float age = entity.f_19797_ + partialTick;
        float headYaw = Mth.wrapDegrees(entity.getYHeadRot() - entity.m_146908_());
        float limbSwing = entity.getWalkPosition(partialTick);
        float limbAmount = Math.min(1.0F, entity.getWalkSpeed());
        poseStack.pushPose();
        // Only flips and lifts the pose; Minecraft also turns it by the body's yaw and applies the
        // mob's scale.
        poseStack.scale(-1, -1, 1);
        poseStack.m_252880_(0, -1.501F, 0);
        f_115290_.m_6973_(entity, limbSwing, limbAmount, age, headYaw, entity.m_146909_());
        if (!entity.m_20145_()) {
            // No hurt flash, and invisible means not drawn at all; Minecraft tints hurt mobs and
            // may draw invisible ones translucent.
            f_115290_.m_7695_(poseStack, buffers.m_6299_(RenderType.entityCutoutNoCull(m_5478_(entity))), packedLight,
                    OverlayTexture.f_118083_, 1, 1, 1, 1);
        }
        for (RenderLayer<T, M> layer : layers)
            layer.m_6494_(poseStack, buffers, packedLight, entity, limbSwing, limbAmount, partialTick, age, headYaw, entity.m_146909_());
        poseStack.popPose();
    }
}
