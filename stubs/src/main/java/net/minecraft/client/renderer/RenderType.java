// Stand-in for Minecraft's RenderType: how a buffer is drawn, and with which texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;
    private final boolean additive;

    protected RenderType(String name, ResourceLocation texture, boolean additive) {
        this.name = name;
        this.texture = texture;
        this.additive = additive;
    }

    /** Additive, full-bright: glowing eyes. */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture, true); }

    /**
     * A new object on each call, unlike Minecraft, which caches one per texture.
     */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture, false); }

    public String name() { return name; }
    public ResourceLocation texture() { return texture; }
    public boolean additive() { return additive; }
}
