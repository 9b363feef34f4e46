// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13076_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("fire"));
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/pickaxe"));

    private BlockTags() {}
}
