/*
 * Registers a harmful bleeding effect and a blood trace particle, and applies the effect to
 * players who take qualifying damage. While the effect lasts, it hurts the player at intervals,
 * and the player tick handler spawns trace particles. EFFECTS and PARTICLES must be registered on
 * the mod event bus before EFFECT and TRACE can resolve.
 */
package dev.garvirel.awareness;

import dev.garvirel.Settings;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "garvirel")
public final class Bleeding {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(
            ForgeRegistries.MOB_EFFECTS, "garvirel");
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(
            ForgeRegistries.PARTICLE_TYPES, "garvirel");
    public static final RegistryObject<MobEffect> EFFECT = EFFECTS.register("bleeding",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x813C39) {
                // Returns true when the remaining duration is a multiple of 160, so damage lands
                // every 160 ticks. For example, a 600-tick effect deals damage with 480, 320 and
                // 160 ticks left.
                @Override
                public boolean m_6584_(int duration, int amplifier) {
                    return duration % 160 == 0;
                }

                @Override
                public void m_6742_(LivingEntity entity, int amplifier) {
                    // Never takes the player below one health point
                    if (entity instanceof Player player && !player.m_7500_() && !player.m_5833_()
                            && player.m_21223_() > 1.0F) {
                        // The damage is capped at 1 and at health minus 1. For example, a player
                        // at 1.5 health takes 0.5.
                        player.m_6469_(player.m_269291_().m_269425_(), Math.min(1.0F, player.m_21223_() - 1.0F));
                    }
                }
            });
    public static final RegistryObject<SimpleParticleType> TRACE = PARTICLES.register("blood_trace",
            () -> new SimpleParticleType(false));

    private Bleeding() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void hurt(LivingDamageEvent event) {
        // Runs at lowest priority so that it sees the final damage amount. A bleed setting of 0
        // turns bleeding off, and each qualifying hit applies the effect for the set number of
        // seconds times 20 ticks.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_7500_() || player.m_5833_()
                || event.getAmount() <= 0.0F || Settings.BLEED_SECONDS.get() == 0) return;
        DamageSource source = event.getSource();
        // Five damage types and one damage-type tag never cause bleeding.
        if (source.m_276093_(DamageTypes.f_268515_) || source.m_276093_(DamageTypes.f_268493_)
                || source.m_276093_(DamageTypes.f_268441_) || source.m_276093_(DamageTypes.f_268722_)
                || source.m_276093_(DamageTypes.f_268444_) || source.m_269533_(DamageTypeTags.f_268745_)) {
            return;
        }
        player.m_7292_(new MobEffectInstance(EFFECT.get(), Settings.BLEED_SECONDS.get() * 20, 0, false, false, true));
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Adding the entity id to the tick count gives each player a different offset, so traces
        // appear every 10 ticks but not on the same tick for everyone.
        if (player.m_6084_() && !player.m_7500_() && !player.m_5833_() && player.m_21023_(EFFECT.get())
                && (player.f_19797_ + player.m_19879_()) % 10 == 0) {
            player.m_284548_().m_8767_(TRACE.get(), player.m_20185_(), player.m_20186_() + 0.2,
                    player.m_20189_(), 2, 0.12, 0.05, 0.12, 0.01);
        }
    }
}
