package dev.garvirel.client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Holder under RenderType through which WalkerRenderer reaches the emissive eyes type, m_110488_. */
public abstract class EyeGlowRenderTypes extends RenderType {
    private EyeGlowRenderTypes(String name, ResourceLocation texture, boolean additive) {
        super(name, texture, additive);
    }
}
