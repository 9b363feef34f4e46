// Stand-in for Minecraft's Level: chunks of blocks, entities, time, rules and the events they post.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    private final ChunkSource chunkSource = new ChunkSource();
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    private Difficulty difficulty = Difficulty.NORMAL;
    private long gameTime;
    private long dayTime = 1000;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }
    /**
     * Fixed at -64 here, as the top at 320 is; Minecraft takes both build limits from the level's
     * dimension type.
     */
    public int m_141937_() { return -64; }
    public int m_151558_() { return 320; }
    public int m_151568_(int index) { return (m_141937_() >> 4) + index; }
    public long m_46467_() { return gameTime; }
    /**
     * Counts half of each 24000-tick day from the day time here; Minecraft's isDay reads the sky
     * darkening and is never true in fixed-time dimensions.
     */
    public boolean isDay() { return dayTime % 24000 < 12000; }
    public GameRules m_46469_() { return gameRules; }
    public DamageSources damageSources() { return damageSources; }
    @Override public Difficulty m_46791_() { return difficulty; }
    public void setDifficulty(Difficulty value) { difficulty = value; }
    /**
     * Built from the difficulty alone; Minecraft's DifficultyInstance also weighs day time, the
     * chunk's inhabited time and moon brightness.
     */
    @Override public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(difficulty); }
    @Override public ChunkSource m_7726_() { return chunkSource; }

    public abstract List<? extends Player> m_6907_();

    /** Shows crack stage 0..9 of a block for a breaker; any other value clears it. */
    public abstract void m_6801_(int breakerId, BlockPos pos, int progress);

    /** Loads the chunk, as it was saved when it was unloaded, or new and empty. */
    public LevelChunk loadChunk(int chunkX, int chunkZ) {
        LevelChunk chunk = chunkSource.m_7131_(chunkX, chunkZ);
        if (chunk != null) return chunk;
        chunk = chunkSource.load(this, chunkX, chunkZ);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this));
        return chunk;
    }

    public void unloadChunk(int chunkX, int chunkZ) {
        LevelChunk chunk = chunkSource.unload(chunkX, chunkZ);
        if (chunk != null) MinecraftForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk, this));
    }

    private LevelChunk chunkAt(BlockPos pos) { return chunkSource.m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }
    public boolean m_46805_(BlockPos pos) { return chunkAt(pos) != null; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Unloaded chunks read as air here; Minecraft's getBlockState loads or generates the
        // chunk, and gives void air outside the build height.
        return m_46805_(pos) ? chunkAt(pos).m_8055_(pos) : Blocks.AIR.defaultBlockState();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return m_46805_(pos) ? chunkAt(pos).m_7702_(pos) : null; }

    /** Places a state in a loaded chunk; false when nothing changed. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        return m_46805_(pos) && chunkAt(pos).m_6978_(pos, state, false) != null;
    }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        // dropBlock is ignored: nothing drops and no break particles or sound play, which
        // Minecraft's destroyBlock does.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        gameEvent(breaker, GameEvent.f_157794_, Vec3.m_82512_(pos));
        return setBlock(pos, Blocks.AIR.defaultBlockState());
    }

    /** Whether no block with a collision shape or a fluid stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        for (BlockPos p = pos.m_7494_(); p.m_123342_() < m_151558_(); p = p.m_7494_()) {
            BlockState state = m_8055_(p);
            if (!state.m_60812_(this, p).m_83281_() || state.m_278721_()) return false;
        }
        return true;
    }

    /** World boxes of the collision shapes of the blocks around the area (a fence reaches into the block above). */
    public List<AABB> getBlockCollisions(AABB area) {
        List<AABB> boxes = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121976_(Mth.m_14107_(area.f_82288_), Mth.m_14107_(area.f_82289_) - 1, Mth.m_14107_(area.f_82290_),
                Mth.m_14107_(area.f_82291_), Mth.m_14107_(area.f_82292_), Mth.m_14107_(area.f_82293_))) {
            if (!m_46805_(pos)) continue;
            for (AABB box : m_8055_(pos).m_60812_(this, pos).toAabbs())
                boxes.add(box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        }
        return boxes;
    }

    /**
     * Checks block shapes only and ignores the entity; Minecraft's noCollision also counts
     * colliding entities and the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) { return getBlockCollisions(box).stream().noneMatch(box::intersects); }

    public boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }

    public List<Entity> getAllEntities() { return entities; }

    /** Adds the entity unless a handler cancels its EntityJoinLevelEvent. */
    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved() || MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().intersects(box) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        }
        return found;
    }

    /** One game tick of time and entities, between LevelTickEvent START and END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) continue;
            if (!f_46443_) entity.setOldPos();
            entity.f_19797_++;
            if (entity instanceof Player player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                entity.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        MinecraftForge.EVENT_BUS.post(new PlayLevelSoundEvent.AtPosition(this, Vec3.m_82512_(pos), Holder.direct(sound), source, volume, pitch));
    }

    public void gameEvent(Entity cause, GameEvent event, Vec3 position) {
        MinecraftForge.EVENT_BUS.post(new VanillaGameEvent(this, event, position, cause));
    }
}
