// Stand-in for Minecraft's DifficultyInstance.
package net.minecraft.world;

/** The difficulty in effect at a place. */
public class DifficultyInstance {
    public DifficultyInstance(Difficulty base) {}
}
