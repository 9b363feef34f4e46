/*
 * Renders and animates the client copy of a server zombie. The fields build a ClientLevel over the
 * Scene's level and fetch the zombie's twin. Each test then changes settings, pushes synced values
 * through send, and poses the WalkerModel or draws a frame. It compares the result with the
 * expected motion, the vanilla leg angle, the drawn textures or the particle traits. Renderers
 * live on the Minecraft instance and outlast a test, so a test that rebuilds them must leave them
 * rebuilt with customZombieVisuals on.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dev.garvirel.awareness.Bleeding;
import dev.garvirel.client.BloodTraceParticle;
import dev.garvirel.client.WalkerModel;
import dev.garvirel.client.WalkerRenderer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData.DataValue;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class ClientTest extends Scene {
    /**
     * Field initializers run after the Scene constructor, so level already has its chunks and
     * stone floor here.
     */
    private final ClientLevel client = new ClientLevel(level);
    private final Zombie twin = twin(zombie(0.5, 0.5));

    private Zombie twin(Zombie zombie) {
        // Three client ticks run before getTwin is asked for the client copy of the zombie.
        for (int i = 0; i < 3; i++) client.tick();
        return (Zombie) client.getTwin(zombie);
    }

    /**
     * The casts hold only while the renderers were built with customZombieVisuals on.
     */
    private WalkerModel model() { return (WalkerModel) ((WalkerRenderer) Minecraft.getInstance().getRenderer(twin)).getModel(); }

    /**
     * Returns the one shared model, so each call overwrites the pose set by the last. The age
     * passed is the twin's f_19797_ plus half a tick.
     */
    private WalkerModel pose(float stride, float amount) {
        WalkerModel model = model();
        model.m_6973_(twin, stride, amount, twin.f_19797_ + 0.5F, 0, 0);
        return model;
    }

    /** Hands the twin a synced value as the server would. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void send(Object serializer, Object value, int ticks) {
        // accessor picks the last synced value of that serializer's type. Raw DataValue is needed
        // because serializer arrives as Object.
        twin.m_20088_().assignValues(List.of(new DataValue(accessor(twin, serializer), value)));
        for (int i = 0; i < ticks; i++) client.tick();
    }

    private Map<String, MultiBufferSource.Drawn> frame() {
        // Draws one frame at packed light 100 and keys each drawn buffer by its texture name, so
        // two render types sharing a texture collapse into one entry.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getRenderer(twin).render(twin, 0, 0, new PoseStack(), buffers, 100);
        Map<String, MultiBufferSource.Drawn> drawn = new HashMap<>();
        buffers.drawn().forEach((type, d) -> drawn.put(type.texture().toString(), d));
        return drawn;
    }

    /**
     * The vanilla right-leg angle the model falls back to when the mod's motion does not apply.
     */
    private static float baseLeg(float stride, float amount) { return Mth.m_14089_(stride * 0.6662F) * 1.4F * amount; }

    @Test
    void theWalkerRendererAndBloodSpritesAreRegisteredAndTheToggleRestoresVanilla() {
        WalkerModel model = model();
        // The lookups expect an "elbow" child on both f_102811_ and f_102812_ and a "knee" child
        // on both f_102813_ and f_102814_.
        for (var limb : List.of(model.f_102811_, model.f_102812_)) limb.m_171324_("elbow");
        for (var limb : List.of(model.f_102813_, model.f_102814_)) limb.m_171324_("knee");
        assertEquals(new ResourceLocation("garvirel", "textures/particle/blood_trace.png"),
                Minecraft.getInstance().particleEngine.getSprites(new ResourceLocation("garvirel", "blood_trace")).get(0).texture());
        set("customZombieVisuals", false);
        Minecraft.getInstance().createRenderers();
        assertSame(ZombieRenderer.class, Minecraft.getInstance().getRenderer(twin).getClass());
        set("customZombieVisuals", true);
        Minecraft.getInstance().createRenderers();
    }

    @Test
    void walkersTakeTheMotionPosesUnlessRidingSwimmingOrTurnedOff() {
        float phase = WalkerAppearance.phase(twin.m_20148_());
        assertEquals(WalkerMotion.sample(twin.f_19797_ + 0.5F, 3, 0.8F, phase, false).rightLeg(), pose(3, 0.8F).f_102813_.f_104203_, 1e-5);
        WalkerModel model = pose(3, 0.8F);
        // With f_102609_ set, the leg falls back to the vanilla angle.
        model.f_102609_ = true;
        model.m_6973_(twin, 3, 0.8F, twin.f_19797_, 0, 0);
        assertEquals(baseLeg(3, 0.8F), model.f_102813_.f_104203_, 1e-5);
        model.f_102609_ = false;
        set("enhancedAnimations", false);
        assertEquals(baseLeg(3, 0.8F), pose(3, 0.8F).f_102813_.f_104203_, 1e-5);
        set("enhancedAnimations", true);
        // The client chunk must be loaded before setBlock. One client tick runs before posing, so
        // the twin's state reflects the water.
        client.loadChunk(0, 0);
        client.setBlock(twin.m_20183_(), Blocks.WATER.defaultBlockState());
        client.tick();
        assertEquals(baseLeg(3, 0.8F), pose(3, 0.8F).f_102813_.f_104203_, 1e-5);
    }

    @Test
    void climbingDiggingAndBitingBlendIntoThePose() {
        WalkerAnimationState state = (WalkerAnimationState) twin;
        // One tick of climbing gives a blend of 0.18, and five more reach the full 1.
        send(EntityDataSerializers.f_135035_, true, 1);
        assertEquals(0.18F, state.garvirel$climbBlend(1), 1e-6);
        send(EntityDataSerializers.f_135035_, true, 5);
        assertEquals(1, state.garvirel$climbBlend(1), 1e-6);
        assertTrue(pose(0, 0).f_102811_.f_104203_ < -1.8F);
        // Climbing is cleared over six ticks so that the mining checks see the arm under the byte
        // value alone.
        send(EntityDataSerializers.f_135035_, false, 6);
        // A byte value of 2 sets miningOverhead and pulls the f_102811_ angle below -1.95. A value
        // of 1, held for one tick, leaves it above -1.5.
        send(EntityDataSerializers.f_135027_, (byte) 2, 6);
        assertTrue(state.garvirel$miningOverhead() && pose(0, 0).f_102811_.f_104203_ < -1.95F);
        send(EntityDataSerializers.f_135027_, (byte) 1, 1);
        assertTrue(pose(0, 0).f_102811_.f_104203_ > -1.5F);
        send(EntityDataSerializers.f_135027_, (byte) 0, 6);
        WalkerModel model = pose(0, 0);
        // With the int value at 0, f_102808_ and f_102810_ share f_104202_. After a value of 1,
        // the first sits more than 1.5 below the second.
        assertEquals(model.f_102810_.f_104202_, model.f_102808_.f_104202_, 1e-5);
        send(EntityDataSerializers.f_135028_, 1, 6);
        model = pose(0, 0);
        assertTrue(model.f_102808_.f_104202_ - model.f_102810_.f_104202_ < -1.5F);
    }

    @Test
    void walkersWearTheirSkinWithGlowingEyesWhenEnabled() {
        // All 64 skin textures and 8 eye textures are fetched first, so whichever variant and head
        // the UUID picks is ready for the frame.
        for (int i = 0; i < 64; i++) Minecraft.getInstance().getTextureManager().getTexture(new ResourceLocation("garvirel", "textures/entity/walker_" + i + ".png"));
        for (int i = 0; i < 8; i++) Minecraft.getInstance().getTextureManager().getTexture(new ResourceLocation("garvirel", "textures/entity/walker_eyes_" + i + ".png"));
        var drawn = frame();
        assertTrue(drawn.get("garvirel:textures/entity/walker_" + WalkerAppearance.variant(twin.m_20148_()) + ".png").vertices > 0);
        var eyes = drawn.get("garvirel:textures/entity/walker_eyes_" + WalkerAppearance.head(twin.m_20148_()) + ".png");
        assertTrue(eyes.vertices > 0 && eyes.lights.equals(Set.of(15728640)));
        set("glowingEyes", false);
        assertEquals(1, frame().size());
        set("glowingEyes", true);
        // Invisibility is set on the server zombie and reaches the twin after a client tick, and
        // the frame then draws nothing.
        level.m_8791_(twin.m_20148_()).setInvisible(true);
        client.tick();
        assertTrue(frame().isEmpty());
        level.m_8791_(twin.m_20148_()).setInvisible(false);
        client.tick();
        set("randomizedSkins", false);
        // With randomized skins off, only the vanilla zombie texture is drawn, and the eye layer
        // is dropped too even though glowingEyes is on.
        assertEquals(Set.of("minecraft:textures/entity/zombie/zombie.png"), frame().keySet());
    }

    @Test
    void bleedingPlayersLeaveSlowlyFallingDarkRedTraces() {
        player(5.5, 5.5).m_7292_(new MobEffectInstance(Bleeding.EFFECT.get(), 600, 0));
        List<Particle> particles = Minecraft.getInstance().particleEngine.getParticles();
        // The particle list is cleared so that index 0 is the first trace sent during the ten
        // paired server and client ticks.
        particles.clear();
        for (int i = 0; i < 10; i++) {
            server.tick();
            client.tick();
        }
        Particle trace = particles.get(0);
        assertTrue(trace instanceof BloodTraceParticle && trace.getLifetime() >= 70 && trace.getLifetime() <= 100);
        assertEquals(0.48F, trace.getColor()[0]);
        double y = trace.getY();
        client.tick();
        assertTrue(trace.getY() < y && trace.getY() > y - 0.1);
    }
}
