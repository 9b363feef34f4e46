// Stand-in for Minecraft's Enemy.
package net.minecraft.world.entity.monster;

/** Marks hostile mobs. */
public interface Enemy {
}
