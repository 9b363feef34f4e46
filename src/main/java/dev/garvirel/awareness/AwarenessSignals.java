/*
 * Collects per-level signals that zombies react to: loud noises, reported by the sound, game-event
 * and projectile hooks through noise, and artificial light blocks, found by scanning loaded chunks
 * a little at a time and by block reports through changed. Both are stored per chunk key in a
 * State that a weak map holds per level. sound(Zombie) and light(Zombie) search the square of
 * chunks within the configured range around a zombie and pick one target point. tick must run per
 * level to expire old noises and to advance the chunk scan, and unload drops a level's state at
 * once.
 */
package dev.garvirel.awareness;

import dev.garvirel.Settings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.VanillaGameEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garvirel")
public final class AwarenessSignals {
    /**
     * At most one Noise is kept per chunk key. time is the level's game time when it was
     * recorded.
     */
    private record Noise(Vec3 at, long time, float strength) {}

    /**
     * Resume point of a chunk scan: section is the index into the chunk's section array and index
     * is the block within that section, 0 to 4095, so one chunk can be read across many ticks.
     */
    private static final class Scan {
        final LevelChunk chunk;
        int section;
        int index;

        Scan(LevelChunk chunk) {
            this.chunk = chunk;
        }
    }

    /**
     * sounds keeps the current Noise per chunk key. lights keeps known light positions per chunk
     * key, and a set that becomes empty is removed. indexed holds keys of fully scanned chunks.
     * pending keeps chunks waiting to be scanned in insertion order, so the oldest is scanned
     * first.
     */
    private static final class State {
        final Map<Long, Noise> sounds = new HashMap<>();
        final Map<Long, Set<BlockPos>> lights = new HashMap<>();
        final Set<Long> indexed = new HashSet<>();
        final LinkedHashMap<Long, Scan> pending = new LinkedHashMap<>();
    }

    /**
     * Weak keys let a level's State be collected along with the level; entries are created lazily
     * by state and removed early by unload.
     */
    private static final Map<ServerLevel, State> LEVELS = new WeakHashMap<>();

    private AwarenessSignals() {
    }

    private static State state(ServerLevel level) {
        return LEVELS.computeIfAbsent(level, ignored -> new State());
    }

    /**
     * Strengths under 1.2 are dropped. A new noise replaces its chunk's stored one if that one is
     * more than 10 ticks old or no louder. For example, a 2.0 noise stored at tick 100 survives a
     * 1.3 noise at tick 105, but a 1.3 noise at tick 111 replaces it.
     */
    public static void noise(ServerLevel level, Vec3 position, float strength) {
        if (!Settings.SOUNDS.get() || strength < 1.2F) return;
        State state = state(level);
        long key = ChunkPos.m_151388_(BlockPos.m_274446_(position));
        Noise old = state.sounds.get(key);
        if (old == null || level.m_46467_() - old.time > 10L || strength >= old.strength) {
            state.sounds.put(key, new Noise(position, level.m_46467_(), strength));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void sound(PlayLevelSoundEvent event) {
        if (event.isCanceled() || !(event.getLevel() instanceof ServerLevel level)) return;
        // Volumes under 1.2 and hostile, ambient, weather and music sources never become noise.
        if (event.getSound() == null || event.getNewVolume() < 1.2F || event.getSource() == SoundSource.HOSTILE
                || event.getSource() == SoundSource.AMBIENT || event.getSource() == SoundSource.WEATHER
                || event.getSource() == SoundSource.MUSIC) {
            return;
        }
        // Positioned sounds are recorded where they play. Entity sounds are recorded at the
        // entity's position, except when the entity is a zombie.
        if (event instanceof PlayLevelSoundEvent.AtPosition at) {
            noise(level, at.getPosition(), event.getNewVolume());
        } else if (event instanceof PlayLevelSoundEvent.AtEntity at && !(at.getEntity() instanceof Zombie)) {
            noise(level, at.getEntity().m_20182_(), event.getNewVolume());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void event(VanillaGameEvent event) {
        // Events caused by a zombie are ignored. Four vanilla event kinds map to fixed strengths
        // of 2.0, 1.3, 4.0 and 2.0, and the second and fourth count only when a player caused
        // them.
        if (event.isCanceled() || !(event.getLevel() instanceof ServerLevel level) || event.getCause() instanceof Zombie) return;
        GameEvent vanilla = event.getVanillaEvent();
        if (vanilla == GameEvent.f_238690_) noise(level, event.getEventPosition(), 2.0F);
        else if (vanilla == GameEvent.f_157794_ && event.getCause() instanceof Player) noise(level, event.getEventPosition(), 1.3F);
        else if (vanilla == GameEvent.f_157812_) noise(level, event.getEventPosition(), 4.0F);
        else if (vanilla == GameEvent.f_157778_ && event.getCause() instanceof Player) {
            noise(level, event.getEventPosition(), 2.0F);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void projectile(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // A projectile entering the level becomes a 2.0 noise only when m_19749_ returns a player.
        if (event.getEntity() instanceof Projectile projectile && projectile.m_19749_() instanceof Player) {
            noise(level, projectile.m_20182_(), 2.0F);
        }
    }

    /**
     * Returns the position of the best-scoring noise that is at most 120 ticks old and within
     * range, or null. The score is strength * 30 - distance - age * 0.08. For example, a 2.0 noise
     * 20 blocks away and 50 ticks old scores 60 - 20 - 4 = 36, which beats a fresh 1.3 noise 5
     * blocks away at 39 - 5 = 34.
     */
    public static Vec3 sound(Zombie zombie) {
        ServerLevel level = (ServerLevel) zombie.m_9236_();
        State state = state(level);
        double range = Settings.RANGE.get();
        // Starting below any possible score means the first noise that passes the checks is always
        // taken.
        double best = -Double.MAX_VALUE;
        Vec3 result = null;
        // With a range of 40, r is 3, giving a 7x7 chunk square. Noises in the corner chunks still
        // have to pass the distance test.
        int r = (int) Math.ceil(range / 16.0);
        ChunkPos center = zombie.m_146902_();
        for (int x = center.f_45578_ - r; x <= center.f_45578_ + r; x++) {
            for (int z = center.f_45579_ - r; z <= center.f_45579_ + r; z++) {
                Noise noise = state.sounds.get(ChunkPos.m_45589_(x, z));
                if (noise == null || level.m_46467_() - noise.time > 120L) continue;
                double distance = zombie.m_20182_().m_82554_(noise.at);
                if (distance > range) continue;
                // Louder and fresher noises win over closer ones
                double score = noise.strength * 30.0F - distance - (level.m_46467_() - noise.time) * 0.08;
                if (score > best) {
                    best = score;
                    result = noise.at;
                }
            }
        }
        return result;
    }

    /**
     * A state counts as artificial light when its m_60791_ value is at least 10, m_278721_ is
     * false, it is not a fire block and it is neither of the two excluded blocks. The same test
     * filters section palettes in tick and rechecks lights in light.
     */
    public static boolean artificial(BlockState state) {
        return state.m_60791_() >= 10 && !state.m_278721_()
                && !(state.m_60734_() instanceof BaseFireBlock)
                && !state.m_60713_(Blocks.f_152538_) && !state.m_60713_(Blocks.f_152539_);
    }

    /**
     * Adds or removes one position in its chunk's light set, depending on whether the new state is
     * artificial. It does nothing unless lights are enabled and the server thread check passes. A
     * removal that empties a set drops the chunk entry, so a missing key means no known lights.
     */
    public static void changed(ServerLevel level, BlockPos position, BlockState block) {
        if (!Settings.LIGHTS.get() || !level.m_7654_().m_18695_()) return;
        State state = state(level);
        long key = ChunkPos.m_151388_(position);
        if (artificial(block)) {
            state.lights.computeIfAbsent(key, ignored -> new HashSet<>()).add(position.m_7949_());
        } else {
            Set<BlockPos> lights = state.lights.get(key);
            if (lights != null && lights.remove(position) && lights.isEmpty()) state.lights.remove(key);
        }
    }

    /**
     * Chunks already indexed are not queued again. computeIfAbsent keeps a scan that is already in
     * progress, together with its place in the order, when the same chunk is queued a second time.
     */
    private static void queue(State state, LevelChunk chunk) {
        long key = chunk.m_7697_().m_45588_();
        if (!state.indexed.contains(key)) state.pending.computeIfAbsent(key, ignored -> new Scan(chunk));
    }

    @SubscribeEvent
    public static void load(ChunkEvent.Load event) {
        if (!Settings.LIGHTS.get() || !(event.getLevel() instanceof ServerLevel level)
                || !(event.getChunk() instanceof LevelChunk chunk)) return;
        // Off the server thread, queueing is passed to the server executor instead of touching
        // State directly.
        if (level.m_7654_().m_18695_()) queue(state(level), chunk);
        else level.m_7654_().execute(() -> {
            // Only queue if the chunk is still the loaded one once back on the server thread
            if (level.m_7726_().m_7131_(chunk.m_7697_().f_45578_, chunk.m_7697_().f_45579_) == chunk) {
                queue(state(level), chunk);
            }
        });
    }

    @SubscribeEvent
    public static void chunkUnload(ChunkEvent.Unload event) {
        // Every trace of the chunk is cleared, so a later load scans it from scratch and no stale
        // lights or noises remain.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        State state = LEVELS.get(level);
        if (state == null) return;
        long key = event.getChunk().m_7697_().m_45588_();
        state.pending.remove(key);
        state.indexed.remove(key);
        state.lights.remove(key);
        state.sounds.remove(key);
    }

    /**
     * Every 20 ticks, noises older than 120 ticks are removed, which is the same age limit sound
     * uses. When lights are disabled, all light data is wiped. After lights are enabled again,
     * only chunks queued by later loads or by light get indexed.
     */
    public static void tick(ServerLevel level) {
        State state = LEVELS.get(level);
        if (state == null) return;
        if (level.m_46467_() % 20L == 0L) {
            state.sounds.values().removeIf(noise -> level.m_46467_() - noise.time > 120L);
        }
        if (!Settings.LIGHTS.get()) {
            state.pending.clear();
            state.indexed.clear();
            state.lights.clear();
            return;
        }
        // Scan queued chunks for light sources a bit at a time, spread over ticks
        int budget = 512;
        while (budget > 0 && !state.pending.isEmpty()) {
            // Always works on the oldest pending chunk and finishes it before starting the next
            // one.
            Map.Entry<Long, Scan> entry = state.pending.entrySet().iterator().next();
            Scan scan = entry.getValue();
            LevelChunkSection[] sections = scan.chunk.m_7103_();
            // Past the last section, the chunk moves to indexed, so queue ignores it until it
            // unloads.
            if (scan.section >= sections.length) {
                state.indexed.add(entry.getKey());
                state.pending.remove(entry.getKey());
                budget -= 8;
                continue;
            }
            LevelChunkSection section = sections[scan.section];
            // A section whose palette holds no artificial light is skipped whole, but only
            // before any block of it was read.
            if (scan.index == 0 && !section.m_63002_(AwarenessSignals::artificial)) {
                scan.section++;
                budget -= 8;
                continue;
            }
            // index stores x in bits 0-3, z in bits 4-7 and y in bits 8-11. For example, 300 = 256
            // + 32 + 12 gives x 12, z 2, y 1.
            int index = scan.index++;
            int x = index & 15;
            int y = index >> 8 & 15;
            int z = index >> 4 & 15;
            BlockState block = section.m_62982_(x, y, z);
            if (artificial(block)) {
                // World y comes from the section index passed through m_151568_ and shifted left
                // by 4. World x and z come from the chunk's minimum block coordinates.
                BlockPos position = new BlockPos(scan.chunk.m_7697_().m_45604_() + x,
                        (level.m_151568_(scan.section) << 4) + y,
                        scan.chunk.m_7697_().m_45605_() + z);
                changed(level, position, block);
            }
            // After all 4096 blocks of a section, the scan moves to the next section and resets
            // index.
            if (scan.index == 16 * 16 * 16) {
                scan.section++;
                scan.index = 0;
            }
            budget--;
        }
    }

    /**
     * Returns a point built from the nearest visible light among up to four candidates in range,
     * or null. As a side effect, it queues every loaded chunk in the square, so chunks near
     * zombies get indexed even when no load event queued them.
     */
    public static Vec3 light(Zombie zombie) {
        if (!Settings.LIGHTS.get()) return null;
        ServerLevel level = (ServerLevel) zombie.m_9236_();
        State state = state(level);
        double range = Settings.RANGE.get();
        int r = (int) Math.ceil(range / 16.0);
        ChunkPos center = zombie.m_146902_();
        // Keeps the four nearest lights, farthest at the head
        PriorityQueue<BlockPos> best = new PriorityQueue<>(
                Comparator.comparingDouble(pos -> -zombie.m_20238_(Vec3.m_82512_(pos))));
        for (int x = center.f_45578_ - r; x <= center.f_45578_ + r; x++) {
            for (int z = center.f_45579_ - r; z <= center.f_45579_ + r; z++) {
                LevelChunk chunk = level.m_7726_().m_7131_(x, z);
                if (chunk == null) continue;
                queue(state, chunk);
                Set<BlockPos> lights = state.lights.get(ChunkPos.m_45589_(x, z));
                if (lights == null) continue;
                for (BlockPos pos : lights) {
                    if (zombie.m_20238_(Vec3.m_82512_(pos)) <= range * range) {
                        best.add(pos);
                        if (best.size() > 4) best.poll();
                    }
                }
            }
        }
        ArrayList<BlockPos> sorted = new ArrayList<>(best);
        // The candidates are tried nearest first.
        sorted.sort(Comparator.comparingDouble(pos -> zombie.m_20238_(Vec3.m_82512_(pos))));
        for (BlockPos pos : sorted) {
            // A stored position can be out of date, so the block is checked again before it is
            // aimed at.
            if (!artificial(level.m_8055_(pos))) continue;
            Vec3 lightCenter = Vec3.m_82512_(pos);
            Vec3 inward = zombie.m_146892_().m_82546_(lightCenter).m_82541_();
            // Aim just outside the light block's face so the block itself does not block the ray
            double amount = 0.51 / Math.max(0.001, Math.max(Math.abs(inward.f_82479_),
                    Math.max(Math.abs(inward.f_82480_), Math.abs(inward.f_82481_))));
            if (ZombieSight.ray(zombie, zombie.m_146892_(), lightCenter.m_82549_(inward.m_82490_(amount)))) {
                return Vec3.m_82539_(pos);
            }
        }
        return null;
    }

    /**
     * Removes the level's state at once instead of waiting for the weak map to release it, and
     * also clears ZombieSight's data for the level.
     */
    public static void unload(ServerLevel level) {
        LEVELS.remove(level);
        ZombieSight.unload(level);
    }
}
