// Stand-in for Minecraft's ZombieModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/** A humanoid whose arms reach forward, higher while it is aggressive. */
public class ZombieModel<T extends Zombie> extends HumanoidModel<T> {
    public ZombieModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Only the fixed reach is set; Minecraft's zombie arms also swing with the attack and bob.
        float raised = -(float) Math.PI / (entity.m_5912_() ? 1.5F : 2.25F);
        f_102811_.f_104203_ = raised;
        f_102812_.f_104203_ = raised;
    }
}
