// Stand-in for Minecraft's TextureManager: textures read from assets/<namespace>/<path> on the class path.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, BufferedImage> loaded = new HashMap<>();

    /** The texture's image; a missing or unreadable texture is an error. */
    public BufferedImage getTexture(ResourceLocation location) {
        // Gives an image and throws if the file is missing; Minecraft gives a texture object and
        // uses its missing-texture pattern instead.
        return loaded.computeIfAbsent(location, id -> {
            String path = "assets/" + id.getNamespace() + "/" + id.getPath();
            try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
                BufferedImage image = in == null ? null : ImageIO.read(in);
                if (image == null) throw new IllegalStateException("Missing texture " + id + " (" + path + ")");
                return image;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
