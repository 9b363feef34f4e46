// Stand-in for Forge's MobSpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;

    public MobSpawnEvent(Mob mob, ServerLevelAccessor level) {
        super(mob);
        this.level = level;
    }

    public ServerLevelAccessor getLevel() { return level; }

    /** Posted before a mob's spawn is finalized; cancelling it skips finalizing, setSpawnCancelled cancels the spawn. */
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * The spawn type is dropped, while Forge's event stores it along with the difficulty and
         * spawn data.
         */
        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) {
            super(mob, level);
        }

        public void setSpawnCancelled(boolean cancel) { ((Mob) getEntity()).setSpawnCancelled(cancel); }
    }
}
