// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import net.minecraft.client.model.geom.builders.CubeListBuilder.Cube;
import net.minecraft.core.Direction;

/** A posed part of a model: its boxes, its named children, and its offset, rotation and scale. */
public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void setInitialPose(PartPose pose) {
        // Loading the pose here as well differs from Minecraft, where setting the initial pose
        // alone leaves the current pose untouched.
        initialPose = pose;
        loadPose(pose);
    }

    public void loadPose(PartPose pose) {
        f_104200_ = pose.x();
        f_104201_ = pose.y();
        f_104202_ = pose.z();
        f_104203_ = pose.xRot();
        f_104204_ = pose.yRot();
        f_104205_ = pose.zRot();
        f_233553_ = f_233554_ = f_233555_ = 1;
    }

    public void m_233569_() { loadPose(initialPose); }

    public void m_104315_(ModelPart other) {
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_233553_ = other.f_233553_;
        f_233554_ = other.f_233554_;
        f_233555_ = other.f_233555_;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) pose.rotateZYX(f_104205_, f_104204_, f_104203_);
        if (f_233553_ != 1 || f_233554_ != 1 || f_233555_ != 1) pose.scale(f_233553_, f_233554_, f_233555_);
    }

    /** Draws this part's visible box faces, then its children, four vertices a face. */
    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Each face sends only position, color, overlay and light for its four corners, with none
        // of the texture coordinates or normals that Minecraft's part vertices carry.
        if (!f_104207_) return;
        pose.pushPose();
        m_104299_(pose);
        for (Cube cube : cubes) {
            double[] lo = { cube.x() - cube.grow(), cube.y() - cube.grow(), cube.z() - cube.grow() };
            double[] hi = { cube.x() + cube.width() + cube.grow(), cube.y() + cube.height() + cube.grow(), cube.z() + cube.depth() + cube.grow() };
            for (Direction face : cube.faces()) {
                int[] step = { face.m_122429_(), face.getStepY(), face.m_122431_() };
                int axis = step[0] != 0 ? 0 : step[1] != 0 ? 1 : 2, a = (axis + 1) % 3, b = (axis + 2) % 3;
                for (int corner = 0; corner < 4; corner++) {
                    double[] c = new double[3];
                    c[axis] = step[axis] > 0 ? hi[axis] : lo[axis];
                    c[a] = corner == 1 || corner == 2 ? hi[a] : lo[a];
                    c[b] = corner >= 2 ? hi[b] : lo[b];
                    double[] p = pose.transform(c[0] / 16, c[1] / 16, c[2] / 16);
                    buffer.vertex(p[0], p[1], p[2], red, green, blue, alpha, overlay, light);
                }
            }
        }
        for (ModelPart child : children.values()) child.render(pose, buffer, light, overlay, red, green, blue, alpha);
        pose.popPose();
    }
}
