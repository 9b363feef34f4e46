// Stand-in for Minecraft's Raid.
package net.minecraft.world.entity.raid;

public class Raid {
    private boolean active = true;

    public boolean isActive() { return active; }
    public void m_37774_() { active = false; }
}
