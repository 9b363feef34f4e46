// Stand-in for Minecraft's ParticleEngine: providers by particle type, their sprites, and the live particles.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, List<TextureAtlasSprite>> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    /** Reads particles/<name>.json of the type and the sprite textures it names; each must exist. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read from the classpath as soon as the type registers, where Minecraft loads
        // them into its particle atlas on resource reload.
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + path);
            for (JsonElement texture : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation name = new ResourceLocation(texture.getAsString());
                ResourceLocation file = new ResourceLocation(name.getNamespace(), "textures/particle/" + name.getPath() + ".png");
                Minecraft.getInstance().getTextureManager().getTexture(file);
                sprites.add(new TextureAtlasSprite(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        spriteSets.put(id, sprites);
        providers.put(type, registration.create(random -> sprites.get(random.m_188503_(sprites.size()))));
    }

    public List<TextureAtlasSprite> getSprites(ResourceLocation id) { return spriteSets.get(id); }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        // Live particles are kept in one unbounded list, not grouped by render type and capped as
        // in Minecraft's engine.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(particle -> !particle.isAlive());
    }

    public List<Particle> getParticles() { return particles; }
}
