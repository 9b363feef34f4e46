// Stand-in for Minecraft's LookControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

/** Turns the head toward a requested point, by at most the given degrees a tick. */
public class LookControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private float yMaxRotSpeed, xMaxRotAngle;
    private boolean looking;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24950_(double x, double y, double z, float deltaYaw, float deltaPitch) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        yMaxRotSpeed = deltaYaw;
        xMaxRotAngle = deltaPitch;
        looking = true;
    }

    public void tick() {
        // When no look was asked for this tick the head stays put; Minecraft swings it back toward
        // the body.
        if (!looking) return;
        looking = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.m_5616_(mob.getYHeadRot() + Mth.m_14036_(Mth.wrapDegrees(yaw - mob.getYHeadRot()), -yMaxRotSpeed, yMaxRotSpeed));
        mob.setXRot(mob.m_146909_() + Mth.m_14036_(Mth.wrapDegrees(pitch - mob.m_146909_()), -xMaxRotAngle, xMaxRotAngle));
    }
}
