// Stand-in for Minecraft's MoveControl.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Turns a wanted position into horizontal movement at the movement-speed attribute, and a jump up a step. */
public class MoveControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        moving = true;
    }

    public void tick() {
        if (!moving) return;
        moving = false;
        double dx = wantedX - mob.m_20185_(), dz = wantedZ - mob.m_20189_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Without a way to go the mob only coasts, slowed by friction
        if (horizontal < 1.0E-4 || speedModifier == 0) return;
        // Yaw snaps and velocity is set outright; Minecraft turns at most 90 degrees a tick and
        // moves the mob by its speed.
        mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        double step = Math.min(horizontal, speedModifier * mob.getAttributeValue(Attributes.f_22279_));
        mob.m_20334_(dx / horizontal * step, mob.getDeltaMovement().f_82480_, dz / horizontal * step);
        if (wantedY - mob.m_20186_() > 0.6 && horizontal < Math.max(1.0, mob.getBbWidth())) mob.m_21569_().m_24901_();
    }
}
