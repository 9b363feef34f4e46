// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public final class Items {
    public static final Item AIR = new Item("air", 1.0F, null);
    public static final Item f_42383_ = new Item("iron_sword", 1.0F, null);
    public static final Item f_42398_ = new Item("stick", 1.0F, null);
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 6.0F, BlockTags.MINEABLE_WITH_PICKAXE);

    private Items() {}
}
