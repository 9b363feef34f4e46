package dev.garvirel;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Forces zombies to adults with the configured attributes and the default walk speed. */
public final class AdultZombies {
    /** Default movement speed of the zombie entity type. */
    public static final double WALK_SPEED =
            DefaultAttributes.m_22297_(EntityType.f_20501_).m_22253_(Attributes.f_22279_);

    private AdultZombies() {}

    /**
     * Server-side only: clears the baby flag, rewrites the attribute base values, clamps health
     * and retires mod-issued equipment.
     */
    public static void migrate(Zombie zombie) {
        // A client-side level returns here, before anything is changed, so this only takes effect
        // on the server.
        if (zombie.m_9236_().f_46443_) return;
        zombie.m_6863_(false);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(Settings.HEALTH.get());
        zombie.m_21051_(Attributes.f_22279_).m_22100_(WALK_SPEED);
        zombie.m_21051_(Attributes.f_22277_).m_22100_(Settings.RANGE.get());
        zombie.m_21051_(Attributes.f_22281_).m_22100_(3.0D);
        zombie.m_21051_(Attributes.f_22278_).m_22100_(0.0D);
        // Runs after the base values are rewritten, so a lowered maximum applies at once: health
        // 40 with a configured 20 becomes 20.
        zombie.m_21153_(Math.min(zombie.m_21223_(), zombie.m_21233_()));
        retireEquipment(zombie);
        zombie.m_6210_();
    }

    /** Removes a still-unchanged mod-issued sword or baton from the main hand and clears the issue markers. */
    public static void retireEquipment(Zombie zombie) {
        CompoundTag data = zombie.getPersistentData();
        ItemStack held = zombie.m_21205_();
        // A sword is removed only while its marker is set and the stack still passes both item
        // checks; any other held item stays in the hand.
        boolean packSword = data.m_128471_("GarviRelSwordIssued") && held.m_150930_(Items.f_42383_)
                && !held.m_41793_() && !held.m_41788_();
        // The baton must still carry the exact display name "Riot Baton"; a baton with any other
        // name stays in the hand.
        boolean packBaton = data.m_128471_("GarviRelBatonIssued") && held.m_150930_(Items.f_42398_)
                && held.m_41788_() && held.m_41786_().getString().equals("Riot Baton");
        if (packSword || packBaton) zombie.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        // Both markers are cleared even when nothing was removed, so a later call never takes an
        // item that was given afterwards.
        data.m_128473_("GarviRelSwordIssued");
        data.m_128473_("GarviRelBatonIssued");
    }
}
