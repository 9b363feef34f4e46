/*
 * Forge event handlers that fit zombies with custom attributes and AI goals, and drive climbing
 * and block mining every tick. On joining a level, a zombie gets configured attribute values and
 * awareness, investigation and traversal goals, and is healed once. On each tick,
 * InvestigationGoal supplies the pursuit point and TraversalGoal supplies the movement intent. The
 * zombie then either climbs a wall or mines a block toward that point. Mining progress, crack
 * stage and climbing state live under DW keys in persistent data, which tick, tryClimbing,
 * retainedMiningBlock and clear share; clear resets them whenever the target changes.
 */
package dev.garvirel;

import dev.garvirel.awareness.InvestigationGoal;
import dev.garvirel.awareness.PlayerAwarenessGoal;
import dev.garvirel.awareness.ZombieSight;
import dev.garvirel.navigation.TraversalGoal;
import dev.garvirel.navigation.ZombieMining;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garvirel")
public class ZombieEvents {
    @SubscribeEvent
    public static void join(EntityJoinLevelEvent e) {
        // Acts only when m_5776_ is false; the tick handler likewise returns when f_46443_ is set.
        if (e.getLevel().m_5776_()) return;
        // The type must equal f_20501_ exactly, so Zombie subclasses registered under another type
        // are skipped.
        if (e.getEntity().m_6095_() == EntityType.f_20501_ && e.getEntity() instanceof Zombie z) {
            z.m_21051_(Attributes.f_22276_).m_22100_(Settings.HEALTH.get());
            z.m_21051_(Attributes.f_22279_).m_22100_(AdultZombies.WALK_SPEED);
            z.m_21051_(Attributes.f_22277_).m_22100_(Settings.RANGE.get());
            z.m_6863_(false);
            // Each goal is added only if no goal of its class is present, so a repeated join adds
            // no duplicates. The awareness goal goes into f_21346_ at priority 0, the other two
            // into f_21345_ at 4 and 1.
            if (z.f_21346_.m_148105_().stream()
                    .noneMatch(g -> g.m_26015_() instanceof PlayerAwarenessGoal)) {
                z.f_21346_.m_25352_(0, new PlayerAwarenessGoal(z));
            }
            if (z.f_21345_.m_148105_().stream()
                    .noneMatch(g -> g.m_26015_() instanceof InvestigationGoal)) {
                z.f_21345_.m_25352_(4, new InvestigationGoal(z));
            }
            if (z.f_21345_.m_148105_().stream()
                    .noneMatch(g -> g.m_26015_() instanceof TraversalGoal)) {
                z.f_21345_.m_25352_(1, new TraversalGoal(z));
            }
            AdultZombies.retireEquipment(z);
            // Heal to the configured maximum only the first time this zombie is set up
            if (!z.getPersistentData().m_128471_("GarviRelEquipped")) {
                z.m_21153_(z.m_21233_());
                z.getPersistentData().m_128379_("GarviRelEquipped", true);
            }
        }
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent e) {
        if (!(e.getEntity() instanceof Zombie z) || z.m_9236_().f_46443_) return;
        InvestigationGoal.update(z);
        var pursuit = InvestigationGoal.pursuit(z);
        // With nothing to pursue, both the climbing flag and any mining progress are dropped.
        if (pursuit == null) {
            z.getPersistentData().m_128473_("DWClimbing");
            clear(z);
            return;
        }
        var intent = TraversalGoal.intent(z);
        var allowed = TraversalGoal.miningAllowed(z);
        var retained = allowed ? retainedMiningBlock(z) : null;
        // A retained block 1.25 or more above the feet keeps the zombie mining instead of
        // climbing.
        var canAscend = retained == null || retained.m_123342_() < z.m_20186_() + 1.25;
        // tryClimbing reads the DWClimbing value written on the previous tick before this line
        // overwrites it, which keeps a started climb going.
        var climbing = canAscend && (intent == null || intent.mining() == null) && tryClimbing(z);
        z.getPersistentData().m_128379_("DWClimbing", climbing);
        if (climbing) { clear(z); return; }
        if (!allowed) { clear(z); return; }
        var pos = retained;
        if (pos == null) {
            // Without an intent, mining stops once the zombie is within the 3 threshold of the
            // pursuit point, as long as it has no m_5448_ or ZombieSight.physical accepts that
            // one.
            if (intent == null && z.m_20238_(pursuit) < 3 &&
                    (z.m_5448_() == null || ZombieSight.physical(z, z.m_5448_()))) {
                clear(z);
                return;
            }
            // Mine the block in front at head height, or at foot height if the head is clear
            var toward = pursuit.m_82546_(z.m_20182_());
            var direction = Direction.m_122366_(toward.f_82479_, 0, toward.f_82481_);
            var foot = z.m_20183_().m_121945_(direction);
            pos = foot.m_7494_();
            if (z.m_9236_().m_8055_(pos).m_60812_(z.m_9236_(), pos).m_83281_()) pos = foot;
            // An intent overrides the block picked above; an intent that names no block stops
            // mining.
            if (intent != null) {
                if (intent.mining() == null) {
                    clear(z);
                    return;
                }
                pos = intent.mining();
            }
        }
        // Out of reach, a freshly chosen block clears the state. A retained block keeps its
        // progress, so retainedMiningBlock can resume it within its 25 and 40 limits.
        if (z.m_146892_().m_82557_(Vec3.m_82512_(pos)) > 9) {
            if (retained == null) clear(z);
            return;
        }
        var state = z.m_9236_().m_8055_(pos);
        if (state.m_60812_(z.m_9236_(), pos).m_83281_() || !ZombieMining.breakable(z, pos)) { clear(z); return; }
        var tag = z.getPersistentData();
        var stateId = Block.m_49956_(state);
        // Progress belongs to one position and one block state id, so a new position or a changed
        // state resets it before the new key is stored.
        if (!tag.m_128441_("DWBlock") || tag.m_128454_("DWBlock") != pos.m_121878_() ||
                tag.m_128451_("DWState") != stateId) {
            clear(z);
            tag.m_128356_("DWBlock", pos.m_121878_());
            tag.m_128405_("DWState", stateId);
        }
        // Cling to the wall while mining above the ground
        if (Settings.CLIMB.get() && !z.m_20096_() && !z.m_20072_() && pursuit.f_82480_ > z.m_20186_() + 0.5) {
            // Pushes .08 toward the chosen wall side with no vertical speed. Setting DWClimbing
            // makes the next tick's tryClimbing treat the climb as already started.
            var contact = wallContact(z, Vec3.m_82512_(pos).m_82546_(z.m_20182_()));
            if (contact != null) {
                z.m_20334_(contact.m_122429_() * .08, 0, contact.m_122431_() * .08);
                z.f_19789_ = 0;
                tag.m_128379_("DWClimbing", true);
            }
        }
        // Records the last time this block was worked; retainedMiningBlock uses it to forget
        // distant blocks after 40.
        tag.m_128356_("DWMiningSeen", z.m_9236_().m_46467_());
        var damage = ZombieMining.damage(z, pos, state);
        var progress = tag.m_128457_("DWMiningDamage") + damage;
        tag.m_128350_("DWMiningDamage", progress);
        var ticks = tag.m_128451_("DWMiningTicks") + 1;
        tag.m_128405_("DWMiningTicks", ticks);
        // Maps progress to crack stages 0 to 9: 0.37 gives 3, 0.95 gives 9, and everything from
        // 0.9 up stays at 9 until the break.
        var stage = Math.min(9, (int) (progress * 10));
        // Resend the crack stage when it changes and periodically so it does not fade
        if (!tag.m_128441_("DWStage") || tag.m_128451_("DWStage") != stage ||
                z.m_9236_().m_46467_() - tag.m_128454_("DWCrackSent") >= 20) {
            z.m_9236_().m_6801_(z.m_19879_(), pos, stage);
            tag.m_128405_("DWStage", stage);
            tag.m_128356_("DWCrackSent", z.m_9236_().m_46467_());
        }
        // ticks starts at 1, so the arm swings on calls 1, 17 and 33, and the sound plays on calls
        // 1, 13 and 25.
        if (ticks % 16 == 1) z.m_6674_(InteractionHand.MAIN_HAND);
        if (ticks % 12 == 1) {
            var sound = state.getSoundType(z.m_9236_(), pos, z);
            // A sound type volume of 1.0 becomes (1 + 1) / 8 = 0.25, and the pitch is halved.
            z.m_9236_().m_5594_(null, pos, sound.m_56778_(), SoundSource.HOSTILE,
                    (sound.m_56773_() + 1) / 8, sound.m_56774_() * 0.5F);
        }
        if (progress >= 1) {
            // If the Forge destroy event allows it, m_46953_ breaks the block. Otherwise the
            // position and a time 100 ahead are stored as DWDeniedBlock and DWDeniedUntil. Either
            // way the state is cleared and progress restarts at zero.
            if (ForgeEventFactory.onEntityDestroyBlock(z, pos, state)) {
                z.m_9236_().m_46953_(pos, true, z);
            } else {
                tag.m_128356_("DWDeniedBlock", pos.m_121878_());
                tag.m_128356_("DWDeniedUntil", z.m_9236_().m_46467_() + 100);
            }
            clear(z);
        }
    }

    /**
     * Sets a climbing velocity and returns true, or returns false when no climb applies. With an
     * intent it heads for intent.destination and needs a blocked side from wallContact; without
     * one it heads for the pursuit point and needs a wall ahead.
     */
    private static boolean tryClimbing(Zombie z) {
        var intent = TraversalGoal.intent(z);
        var pursuit = InvestigationGoal.pursuit(z);
        if (pursuit == null) return false;
        var climbSpeed = Settings.CLIMB_SPEED.get();
        // An intent that is not ascending rules out climbing; an ascending intent skips the height
        // test below.
        if (intent != null && !intent.ascending()) return false;
        // Once climbing, keep going until slightly above the target height
        var sticky = z.getPersistentData().m_128471_("DWClimbing");
        // Starting a climb needs the pursuit point more than 0.5 above the feet. Once climbing, it
        // continues until that point is no longer above -0.35.
        var heightNeeded = sticky ? -.35 : 0.5;
        if (!Settings.CLIMB.get() || z.m_20072_() ||
                intent == null && pursuit.f_82480_ <= z.m_20186_() + heightNeeded) return false;
        var toward = (intent == null ? pursuit : intent.destination()).m_82546_(z.m_20182_());
        if (intent != null) {
            var contact = wallContact(z, toward);
            // The box, shifted up by climbSpeed after the .015 horizontal adjustment, must pass
            // m_45756_. That is the same check wallContact treats as meaning a side is open.
            if (contact == null || !z.m_9236_().m_45756_(z, z.m_20191_().m_165897_(0.015, 0, 0.015).m_82386_(0, climbSpeed, 0))) return false;
            double length = toward.m_165924_();
            // Under the ledge (length below .35) the zombie only presses into the wall at .14.
            // Otherwise it moves .13 toward the destination plus .10 into the wall, clamped to
            // ±.15. Example: destination due east with an east wall gives .13 + .10 = .23, clamped
            // to .15.
            boolean directlyUnderLedge = length < .35;
            double x = directlyUnderLedge ? 0 : toward.f_82479_ / length * .13;
            double z2 = directlyUnderLedge ? 0 : toward.f_82481_ / length * .13;
            double wallPush = directlyUnderLedge ? .14 : .10;
            // Vertical speed is the full climbSpeed only when intent.lift() holds; otherwise it is
            // capped at .035.
            z.m_20334_(
                    Mth.m_14008_(x + contact.m_122429_() * wallPush, -.15, .15),
                    intent.lift() ? climbSpeed : Math.min(climbSpeed, .035),
                    Mth.m_14008_(z2 + contact.m_122431_() * wallPush, -.15, .15));
            z.f_19789_ = 0;
            return true;
        }
        double length = Math.sqrt(toward.f_82479_ * toward.f_82479_ + toward.f_82481_ * toward.f_82481_);
        // A pursuit point almost straight overhead has no usable horizontal direction, so
        // returning here avoids dividing by a near-zero length.
        if (length < .01) return false;
        double x = toward.f_82479_ / length;
        double z2 = toward.f_82481_ / length;
        var box = z.m_20191_();
        // A wall counts when f_19862_ is set or the box moved .3 toward the target fails m_45756_.
        var wall = z.f_19862_ || !z.m_9236_().m_45756_(z, box.m_82386_(x * .3, 0, z2 * .3));
        if (!wall || !z.m_9236_().m_45756_(z, box.m_165897_(.015, 0, .015).m_82386_(0, climbSpeed, 0))) return false;
        z.m_20334_(x * .14, climbSpeed, z2 * .14);
        z.f_19789_ = 0;
        return true;
    }

    /** Picks the blocked horizontal side that best faces the given direction, or null if none is blocked. */
    private static Direction wallContact(Zombie z, Vec3 toward) {
        Direction contact = null;
        double score = -Double.MAX_VALUE;
        for (var dir : Direction.Plane.HORIZONTAL) {
            // Sides whose .3-offset box passes m_45756_ are skipped, so only blocked sides
            // compete.
            if (z.m_9236_().m_45756_(z, z.m_20191_().m_82386_(dir.m_122429_() * .3, 0, dir.m_122431_() * .3))) continue;
            // The score is the horizontal dot product: for toward (2, 0, -1), east scores 2 and
            // north scores 1. Starting from -Double.MAX_VALUE lets a blocked side facing away
            // still win when it is the only one.
            double candidate = dir.m_122429_() * toward.f_82479_ + dir.m_122431_() * toward.f_82481_;
            if (candidate > score) {
                score = candidate;
                contact = dir;
            }
        }
        return contact;
    }

    /**
     * Returns the stored DWBlock only while it can still be resumed, and null otherwise; it leaves
     * the tag untouched.
     */
    private static BlockPos retainedMiningBlock(Zombie z) {
        var tag = z.getPersistentData();
        if (!tag.m_128441_("DWBlock")) return null;
        var pos = BlockPos.m_122022_(tag.m_128454_("DWBlock"));
        double distance = z.m_146892_().m_82557_(Vec3.m_82512_(pos));
        // Blocks farther than 25, or in an unloaded chunk, are forgotten.
        if (distance > 25 || !z.m_9236_().m_46805_(pos)) return null;
        // Past the 9 limit, the block is kept only if it was worked within the last 40.
        if (distance > 9 && z.m_9236_().m_46467_() - tag.m_128454_("DWMiningSeen") > 40) return null;
        var state = z.m_9236_().m_8055_(pos);
        // The block state id must still equal DWState, its collision shape must be non-empty and
        // ZombieMining must still allow breaking it.
        return Block.m_49956_(state) == tag.m_128451_("DWState") &&
                !state.m_60812_(z.m_9236_(), pos).m_83281_() &&
                ZombieMining.breakable(z, pos) ? pos : null;
    }

    /** Removes the crack overlay and all stored mining state. */
    private static void clear(Zombie z) {
        var t = z.getPersistentData();
        // Stage -1 is sent before the keys are removed, because the position is unknown
        // afterwards.
        if (t.m_128441_("DWBlock")) {
            z.m_9236_().m_6801_(z.m_19879_(), BlockPos.m_122022_(t.m_128454_("DWBlock")), -1);
        }
        t.m_128473_("DWBlock");
        t.m_128473_("DWProgress");
        t.m_128473_("DWState");
        t.m_128473_("DWStage");
        t.m_128473_("DWCrackSent");
        t.m_128473_("DWMiningDamage");
        t.m_128473_("DWMiningTicks");
        t.m_128473_("DWMiningSeen");
    }
}
