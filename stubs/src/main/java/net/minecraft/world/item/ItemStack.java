// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR);

    private final Item item;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private Component customName;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * No count here; in Minecraft a stack with count zero is also empty.
     */
    public boolean m_41619_() { return item == Items.AIR; }
    public boolean m_150930_(Item other) { return item == other; }
    public float m_41691_(BlockState state) { return item.getDestroySpeed(state); }
    public boolean m_41735_(BlockState state) { return item.isCorrectToolForDrops(state); }

    public ItemStack setHoverName(Component name) {
        customName = name;
        return this;
    }

    public boolean m_41788_() { return customName != null; }
    /**
     * Falls back to the id path, not Minecraft's translated item name.
     */
    public Component m_41786_() { return customName != null ? customName : Component.literal(item.getId().getPath()); }

    public void enchant(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public boolean m_41793_() { return !enchantments.isEmpty(); }
    public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }
}
