// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

public class GameEvent {
    public static final GameEvent f_157778_ = new GameEvent("projectile_shoot");
    public static final GameEvent f_157794_ = new GameEvent("block_destroy");
    public static final GameEvent f_157812_ = new GameEvent("explode");
    public static final GameEvent f_238690_ = new GameEvent("jukebox_play");

    /**
     * The name is dropped; Minecraft's GameEvent keeps it with a notification radius.
     */
    public GameEvent(String name) {}
}
