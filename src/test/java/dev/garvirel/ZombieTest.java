/*
 * Checks how zombies are set up when they join or load. On joining they become adult hunters with
 * the configured health and detection range, a fixed 0.23 value, and three goals at set
 * priorities, and this setup runs only once per zombie. Issued weapons are taken only while item,
 * marker and stack are unchanged. Old saves are normalised on load alone, and no zombie burns in
 * daylight.
 */
package dev.garvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.garvirel.awareness.InvestigationGoal;
import dev.garvirel.awareness.PlayerAwarenessGoal;
import dev.garvirel.navigation.TraversalGoal;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;

class ZombieTest extends Scene {
    /**
     * Returns the priority of the single goal of the given class in the selector; the size check
     * fails if a repeated setup added the goal twice.
     */
    private static int priority(GoalSelector selector, Class<?> type) {
        var goals = selector.m_148105_().stream().filter(g -> type.isInstance(g.m_26015_())).toList();
        assertEquals(1, goals.size());
        return goals.get(0).getPriority();
    }

    /**
     * The stack goes into the main hand and the marker into persistent data before joining, so the
     * join-time check sees both together.
     */
    private Zombie armed(ItemStack stack, String marker) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_8061_(EquipmentSlot.MAINHAND, stack);
        zombie.getPersistentData().m_128379_(marker, true);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void joiningSetsUpAnAdultHunterOnce() {
        set("health", 30.0);
        set("detectionRange", 50.0);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        // The 5 set here before joining is replaced: both m_21233_ and m_21223_ read the
        // configured 30 afterwards.
        zombie.m_21153_(5);
        level.m_7967_(zombie);
        assertEquals(30, zombie.m_21233_());
        assertEquals(30, zombie.m_21223_());
        // 0.23 stays as it is; it is not one of the values changed through set.
        assertEquals(0.23, zombie.getAttributeValue(Attributes.f_22279_));
        assertEquals(50, zombie.getAttributeValue(Attributes.f_22277_));
        // After a second join event the 10 set here survives, showing that the setup, health
        // included, runs only once per zombie.
        zombie.m_21153_(10);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, level));
        assertEquals(10, zombie.m_21223_());
        assertEquals(0, priority(zombie.f_21346_, PlayerAwarenessGoal.class));
        assertEquals(1, priority(zombie.f_21345_, TraversalGoal.class));
        assertEquals(4, priority(zombie.f_21345_, InvestigationGoal.class));
    }

    @Test
    void onlyUnchangedIssuedWeaponsAreTakenAndTheMarkersCleared() {
        Zombie sword = armed(new ItemStack(Items.f_42383_), "GarviRelSwordIssued");
        // The plain issued sword is taken and its GarviRelSwordIssued marker removed.
        assertTrue(sword.m_21205_().m_41619_());
        assertFalse(sword.getPersistentData().m_128441_("GarviRelSwordIssued"));
        // The baton must be named exactly Riot Baton; the lower-case Riot baton on the next line
        // is kept, so the name match is case-sensitive.
        assertTrue(armed(new ItemStack(Items.f_42398_).setHoverName(Component.literal("Riot Baton")), "GarviRelBatonIssued").m_21205_().m_41619_());
        assertFalse(armed(new ItemStack(Items.f_42398_).setHoverName(Component.literal("Riot baton")), "GarviRelBatonIssued").m_21205_().m_41619_());
        // A renamed sword, an enchanted sword, or a sword carrying the baton marker counts as
        // changed and stays in hand.
        assertFalse(armed(new ItemStack(Items.f_42383_).setHoverName(Component.literal("Mine")), "GarviRelSwordIssued").m_21205_().m_41619_());
        ItemStack enchanted = new ItemStack(Items.f_42383_);
        enchanted.enchant(Enchantments.SHARPNESS, 1);
        assertFalse(armed(enchanted, "GarviRelSwordIssued").m_21205_().m_41619_());
        assertFalse(armed(new ItemStack(Items.f_42383_), "GarviRelBatonIssued").m_21205_().m_41619_());
    }

    @Test
    void oldSavesComeBackAdultWithTheConfiguredAttributes() {
        Zombie reloaded = EntityType.f_20501_.m_20615_(level);
        // A zombie saved and loaded under the default settings comes back with 40, before set
        // lowers health.
        reloaded.load(zombie(0, 0).saveWithoutId(new CompoundTag()));
        level.m_7967_(reloaded);
        assertEquals(40, reloaded.m_21223_());
        set("health", 20.0);
        for (String marker : new String[] { "IsBaby", "GarviRelCrawler", "GarviRelJuggernaut" }) {
            Zombie zombie = EntityType.f_20501_.m_20615_(level);
            // Values above the defaults are set before loading, with a saved Health of 40; loading
            // alone, without joining the level, must bring them to 20, 3 and 0 whichever marker
            // the tag carries.
            zombie.m_21051_(Attributes.f_22276_).m_22100_(40);
            zombie.m_21051_(Attributes.f_22281_).m_22100_(9);
            zombie.m_21051_(Attributes.f_22278_).m_22100_(0.6);
            CompoundTag tag = new CompoundTag();
            tag.m_128379_(marker, true);
            tag.m_128350_("Health", 40);
            zombie.load(tag);
            assertFalse(zombie.isBaby());
            assertEquals(20, zombie.m_21233_());
            assertEquals(20, zombie.m_21223_());
            assertEquals(3, zombie.getAttributeValue(Attributes.f_22281_));
            assertEquals(0, zombie.getAttributeValue(Attributes.f_22278_));
            CompoundTag saved = zombie.saveWithoutId(new CompoundTag());
            // The save keeps IsBaby but as false, and drops the crawler and juggernaut markers, so
            // a later reload stays normal.
            assertTrue(saved.m_128441_("IsBaby") && !saved.m_128471_("IsBaby"));
            assertFalse(saved.m_128441_("GarviRelCrawler") || saved.m_128441_("GarviRelJuggernaut"));
        }
        Zombie zombie = zombie(0, 0);
        // Asking for a baby through m_6863_ on a live zombie is ignored.
        zombie.m_6863_(true);
        assertFalse(zombie.isBaby());
    }

    @Test
    void zombiesInDaylightUnderOpenSkyNeverBurn() {
        Zombie zombie = zombie(0.5, 0.5);
        // Confirms it is day and the zombie's block sees the sky, so the loop below really covers
        // the daylight case.
        assertTrue(level.isDay() && level.canSeeSky(zombie.m_20183_()));
        // Fire is checked after every tick, so even a brief burn within the 100 ticks fails the
        // test.
        for (int i = 0; i < 100; i++) {
            tick(1);
            assertFalse(zombie.isOnFire());
        }
    }
}
