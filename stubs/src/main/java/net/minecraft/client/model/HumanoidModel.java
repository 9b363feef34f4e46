// Stand-in for Minecraft's HumanoidModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

/** Head, hat, body, two arms and two legs; the head follows the look and the limbs swing with the walk. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> implements ArmedModel {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        part(root, "head", 0, 0, -4, -8, -4, 8, 8, 8, deformation, 0, yOffset);
        part(root, "hat", 32, 0, -4, -8, -4, 8, 8, 8, deformation.extend(0.5F), 0, yOffset);
        part(root, "body", 16, 16, -4, 0, -2, 8, 12, 4, deformation, 0, yOffset);
        part(root, "right_arm", 40, 16, -3, -2, -2, 4, 12, 4, deformation, -5, 2 + yOffset);
        // The left arm reuses the right arm's texture offset without the mirroring that
        // Minecraft's humanoid mesh applies to it.
        part(root, "left_arm", 40, 16, -1, -2, -2, 4, 12, 4, deformation, 5, 2 + yOffset);
        part(root, "right_leg", 0, 16, -2, 0, -2, 4, 12, 4, deformation, -1.9F, 12 + yOffset);
        part(root, "left_leg", 0, 16, -2, 0, -2, 4, 12, 4, deformation, 1.9F, 12 + yOffset);
        return mesh;
    }

    private static void part(PartDefinition root, String name, int u, int v, float x, float y, float z, float width, float height,
            float depth, CubeDeformation deformation, float pivotX, float pivotY) {
        root.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(u, v).addBox(x, y, z, width, height, depth, deformation),
                PartPose.m_171419_(pivotX, pivotY, 0));
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only head look and walk swing are posed here; ageInTicks and the entity go unread, so
        // there is no idle arm bob, crouch, riding or attack swing as in Minecraft's humanoid
        // model.
        f_102808_.f_104204_ = netHeadYaw * Mth.DEG_TO_RAD;
        f_102808_.f_104203_ = headPitch * Mth.DEG_TO_RAD;
        f_102810_.f_104204_ = 0;
        float phase = limbSwing * 0.6662F;
        f_102811_.f_104203_ = Mth.m_14089_(phase + (float) Math.PI) * limbSwingAmount;
        f_102812_.f_104203_ = Mth.m_14089_(phase) * limbSwingAmount;
        f_102811_.f_104205_ = f_102812_.f_104205_ = 0;
        f_102813_.f_104203_ = Mth.m_14089_(phase) * 1.4F * limbSwingAmount;
        f_102814_.f_104203_ = Mth.m_14089_(phase + (float) Math.PI) * 1.4F * limbSwingAmount;
        f_102813_.f_104204_ = f_102814_.f_104204_ = 0;
        f_102809_.m_104315_(f_102808_);
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        (arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_).m_104299_(poseStack);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        for (ModelPart part : List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_))
            part.render(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
