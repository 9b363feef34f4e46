// Stand-in for Minecraft's TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A sprite, named by its texture. */
public record TextureAtlasSprite(ResourceLocation texture) {
}
