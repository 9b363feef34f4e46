/*
 * Poses a zombie model whose arms and legs are split into an upper segment and a bending lower
 * child, driven by WalkerMotion poses. createLayer builds the mesh from which the constructor
 * reads the elbow and knee children. Each animation call lets the base zombie posing run first and
 * then, unless only the base pose applies, overrides body, head, arm and leg placement from a
 * sampled pose blended with climbing, mining and biting states. The torso turns about the hips by
 * recomputing its pivot, and the head, shoulders and hat follow that pivot.
 */
package dev.garvirel.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.garvirel.ClientVisualSettings;
import dev.garvirel.WalkerAnimationState;
import dev.garvirel.WalkerAppearance;
import dev.garvirel.WalkerMotion;

import java.util.EnumSet;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.monster.Zombie;

public class WalkerModel extends ZombieModel<Zombie> {

    private final ModelPart root;
    private final ModelPart rightElbow;
    private final ModelPart leftElbow;
    private final ModelPart rightKnee;
    private final ModelPart leftKnee;

    public WalkerModel(ModelPart root) {
        super(root);
        this.root = root;
        // These child names must match the ones added in createLayer.
        this.rightElbow = f_102811_.m_171324_("elbow");
        this.leftElbow = f_102812_.m_171324_("elbow");
        this.rightKnee = f_102813_.m_171324_("knee");
        this.leftKnee = f_102814_.m_171324_("knee");
    }

    /**
     * Builds a 6-unit lower segment, 4 wide and 4 deep, starting at local x and drawn with every
     * face except UP from texture row v + 6. It adds a zero-height face at the far end that shows
     * only UP, textured from (u, v).
     */
    private static CubeListBuilder lowerLimb(float x, int u, int v) {
        return CubeListBuilder.m_171558_()
            .m_171514_(u, v + 6)
            .m_271786_(x, 0, -2, 4, 6, 4, EnumSet.complementOf(EnumSet.of(Direction.UP)))
            .m_171514_(u, v)
            .m_271786_(x, 6, -2, 4, 0, 4, EnumSet.of(Direction.UP));
    }

    /**
     * Starts from the humanoid mesh and replaces both arms and both legs with 6-unit upper boxes
     * that each carry a lower child. Arm children sit 4 below the shoulder pivot and leg children
     * 6 below the hip, so each full limb spans 12 units, for example an arm from -2 to 10. The hat
     * becomes an empty part, and the texture is 64 by 64.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0);
        PartDefinition root = mesh.m_171576_();
        PartDefinition rightArm = root.m_171599_("right_arm",
            CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3, -2, -2, 4, 6, 4),
            PartPose.m_171419_(-5, 2, 0));
        rightArm.m_171599_("elbow", lowerLimb(-3, 40, 16), PartPose.m_171419_(0, 4, 0));
        PartDefinition leftArm = root.m_171599_("left_arm",
            CubeListBuilder.m_171558_().m_171514_(32, 48).m_171481_(-1, -2, -2, 4, 6, 4),
            PartPose.m_171419_(5, 2, 0));
        leftArm.m_171599_("elbow", lowerLimb(-1, 32, 48), PartPose.m_171419_(0, 4, 0));
        PartDefinition rightLeg = root.m_171599_("right_leg",
            CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2, 0, -2, 4, 6, 4),
            PartPose.m_171419_(-1.9F, 12, 0));
        rightLeg.m_171599_("knee", lowerLimb(-2, 0, 16), PartPose.m_171419_(0, 6, 0));
        PartDefinition leftLeg = root.m_171599_("left_leg",
            CubeListBuilder.m_171558_().m_171514_(16, 48).m_171481_(-2, 0, -2, 4, 6, 4),
            PartPose.m_171419_(1.9F, 12, 0));
        leftLeg.m_171599_("knee", lowerLimb(-2, 16, 48), PartPose.m_171419_(0, 6, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override public void m_6973_(Zombie zombie, float stride, float amount, float age, float yaw, float pitch) {
        root.m_171331_().forEach(ModelPart::m_233569_);
        // The hat is made visible here and copies the head's pose at the very end.
        f_102809_.f_104207_ = true;
        f_102810_.f_233553_ = f_102810_.f_233554_ = f_102810_.f_233555_ = 1;
        // When baseOnly holds, the base posing is all that runs; otherwise the base call runs with
        // f_102608_ at zero.
        boolean baseOnly = !ClientVisualSettings.ANIMATIONS.get() || f_102609_ || zombie.m_20072_();
        if (!baseOnly) f_102608_ = 0;
        super.m_6973_(zombie, stride, amount, age, yaw, pitch);
        if (baseOnly) return;

        // The phase comes from the UUID, so zombies are offset from each other in gait and
        // breathing.
        float phase = WalkerAppearance.phase(zombie.m_20148_());
        WalkerMotion.Pose motion = WalkerMotion.sample(age, stride, amount, phase, zombie.m_5912_());
        // Fraction between counter steps: age 120.4 with counter 120 gives 0.4, and the clamp
        // keeps the value in 0..1.
        float partial = Mth.m_14036_(age - zombie.f_19797_, 0, 1);
        float climb = zombie instanceof WalkerAnimationState state ? state.garvirel$climbBlend(partial) : 0;
        if (climb > 0) {
            // Height is interpolated by that fraction between f_19855_ and m_20186_, so the climb
            // pose moves smoothly between steps.
            float height = (float) Mth.m_14139_(partial, zombie.f_19855_, zombie.m_20186_());
            motion = WalkerMotion.blend(motion, WalkerMotion.climb(height, phase), climb);
        }
        if (zombie instanceof WalkerAnimationState state && state.garvirel$miningBlend(partial) > 0)
            motion = WalkerMotion.mine(motion, age, phase,
                state.garvirel$miningBlend(partial), state.garvirel$miningOverhead());
        // Bite is scaled by 1 - climb, so a fully blended climb suppresses it, and it is zero
        // unless m_6084_ holds.
        float bite = zombie.m_6084_() && zombie instanceof WalkerAnimationState state
            ? WalkerMotion.bite(state.garvirel$biteAge(partial)) * (1 - climb) : 0;
        f_102810_.f_104203_ = motion.lean() + bite * 0.26F;
        f_102810_.f_104205_ = motion.roll();
        f_102810_.f_104204_ += motion.twist();
        float y = 12 - motion.bob();
        float cosX = Mth.m_14089_(motion.lean());
        float cosZ = Mth.m_14089_(motion.roll());
        float sinZ = Mth.m_14031_(motion.roll());
        // The body pivot is placed 12 units from the hip point along the leaned and rolled torso,
        // so the torso turns about the hips. With no lean, roll, bob or sway it lands at (0, 0,
        // 0).
        f_102810_.f_104200_ = motion.sway() + 12 * sinZ * cosX;
        f_102810_.f_104201_ = y - 12 * cosZ * cosX;
        f_102810_.f_104202_ = -12 * Mth.m_14031_(motion.lean());
        // The head sits on the recomputed neck pivot.
        f_102808_.f_104200_ = f_102810_.f_104200_;
        f_102808_.f_104201_ = f_102810_.f_104201_;
        f_102808_.f_104202_ = f_102810_.f_104202_;
        f_102808_.f_104205_ += motion.roll() * 0.35F + motion.headRoll();
        f_102808_.f_104203_ += motion.headNod();
        f_102808_.f_104204_ += motion.headYaw();
        // The shoulder line lies 10 units up the torso, and each shoulder sits 5 across from it,
        // turned by body yaw and tilted by roll. At rest this gives (-5, 2, 0) and (5, 2, 0), the
        // arm pivots from createLayer.
        float ax = motion.sway() + 10 * sinZ * cosX;
        float ay = y - 10 * cosZ * cosX;
        float az = -10 * Mth.m_14031_(motion.lean());
        f_102811_.f_104200_ = ax - 5 * Mth.m_14089_(f_102810_.f_104204_);
        f_102812_.f_104200_ = ax + 5 * Mth.m_14089_(f_102810_.f_104204_);
        f_102811_.f_104201_ = ay - 5 * sinZ;
        f_102812_.f_104201_ = ay + 5 * sinZ;
        f_102811_.f_104202_ = az + 5 * Mth.m_14031_(f_102810_.f_104204_);
        f_102812_.f_104202_ = az - 5 * Mth.m_14031_(f_102810_.f_104204_);
        // While an item is in use, the arm angles from the base call are kept.
        if (!zombie.m_6117_()) {
            f_102811_.f_104203_ = motion.rightArm();
            f_102812_.f_104203_ = motion.leftArm();
            rightElbow.f_104203_ = motion.rightElbow();
            leftElbow.f_104203_ = motion.leftElbow();
            f_102811_.f_104204_ += motion.twist();
            f_102812_.f_104204_ += motion.twist();
            f_102811_.f_104205_ = motion.rightArmRoll() + motion.roll();
            f_102812_.f_104205_ = motion.leftArmRoll() + motion.roll();
        }
        // Hips stay at height y with the same 1.9 offsets used in createLayer, shifted by sway.
        f_102813_.f_104200_ = motion.sway() - 1.9F;
        f_102814_.f_104200_ = motion.sway() + 1.9F;
        f_102813_.f_104201_ = f_102814_.f_104201_ = y;
        f_102813_.f_104203_ = motion.rightLeg();
        f_102814_.f_104203_ = motion.leftLeg();
        rightKnee.f_104203_ = motion.rightKnee();
        leftKnee.f_104203_ = motion.leftKnee();
        // Breathing moves this body scale between 0.994 and 1.006, shifted per zombie by phase.
        f_102810_.f_233555_ = 1 + Mth.m_14031_(age * 0.075F + phase) * 0.006F;
        // The bite moves the head 3.5 units and the body and both shoulders 1.5 units toward
        // negative z, shifts the head y by -0.65 and adds 0.34 of head pitch per unit of bite.
        f_102808_.f_104202_ -= bite * 3.5F;
        f_102808_.f_104201_ -= bite * 0.65F;
        f_102808_.f_104203_ += bite * 0.34F;
        f_102810_.f_104202_ -= bite * 1.5F;
        f_102811_.f_104202_ -= bite * 1.5F;
        f_102812_.f_104202_ -= bite * 1.5F;
        // The same item-use guard as above, so arms holding a used item keep their base angles
        // during a bite too.
        if (!zombie.m_6117_()) {
            f_102811_.f_104203_ -= bite * 0.6F;
            f_102812_.f_104203_ -= bite * 0.6F;
            rightElbow.f_104203_ -= bite * 0.25F;
            leftElbow.f_104203_ -= bite * 0.25F;
        }
        // Must run last so the hat picks up every head change made above.
        f_102809_.m_104315_(f_102808_);
    }

    /**
     * After the base transform to the arm, the elbow's transform is applied and its pivot offset
     * is taken back out, divided by 16 as model units per block, so a held item turns with the
     * lower arm.
     */
    @Override public void m_6002_(HumanoidArm side, PoseStack pose) {
        super.m_6002_(side, pose);
        ModelPart elbow = side == HumanoidArm.RIGHT ? rightElbow : leftElbow;
        elbow.m_104299_(pose);
        pose.m_252880_(-elbow.f_104200_ / 16, -elbow.f_104201_ / 16, -elbow.f_104202_ / 16);
    }
}
