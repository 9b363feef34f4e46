// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44984_ = new Enchantment("efficiency");
    public static final Enchantment SHARPNESS = new Enchantment("sharpness");

    private Enchantments() {}
}
