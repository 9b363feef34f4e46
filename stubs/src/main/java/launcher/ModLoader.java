// Stand-in for Forge's mod loader (FML): finds the mods, constructs them, wires their events, registries and configs.
package launcher;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** Loads each mod of a META-INF/mods.toml on the class path: its class, subscribers, registries, configs and client parts. */
public final class ModLoader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static ModLoader started;

    private final Dist dist;
    private final Path configDir;
    private final Map<String, Object> mods = new LinkedHashMap<>();
    private final Map<String, IEventBus> buses = new LinkedHashMap<>();

    private ModLoader(Dist dist, Path gameDir) {
        this.dist = dist;
        this.configDir = gameDir.resolve("config");
    }

    /** Starts the mods for the dist; a second start in the same JVM returns the first, as mods are constructed once. */
    public static synchronized ModLoader start(Dist dist, Path gameDir) {
        if (started == null) {
            started = new ModLoader(dist, gameDir);
            started.load();
        }
        return started;
    }

    public Map<String, Object> mods() { return mods; }

    private void load() {
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = path(url);
                Set<String> classes = scan(toml.getParent().getParent());
                // A modId already loaded from an earlier mods.toml is skipped silently, whereas
                // FML stops loading with a duplicate mod error.
                for (Config mod : new TomlParser().parse(Files.readString(toml)).<List<Config>>get("mods")) {
                    if (!mods.containsKey(mod.<String>get("modId"))) construct(mod.get("modId"), classes);
                }
            }
            Files.createDirectories(configDir);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
        // Each mod bus gets one RegisterEvent per registry. No FMLCommonSetupEvent or
        // FMLClientSetupEvent follows, unlike FML.
        for (IEventBus bus : buses.values()) ForgeRegistries.all().forEach(registry -> bus.post(new RegisterEvent(registry)));
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
            // Opens the file under config/, creating it with the defaults, and corrects it
            config.setConfigData(CommentedFileConfig.builder(configDir.resolve(config.getFileName())).sync().preserveInsertionOrder().build());
            read(config, new ModConfigEvent.Loading(config));
        }
        if (dist == Dist.CLIENT) {
            buses.values().forEach(Minecraft.getInstance()::register);
            Minecraft.getInstance().createRenderers();
        }
    }

    private static Path path(URL url) throws IOException, URISyntaxException {
        URI uri = url.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // opened for an earlier mods.toml of the same jar
            }
        }
        return Path.of(uri);
    }

    /** Names of the classes under root that carry @Mod or @Mod.EventBusSubscriber, read without loading them. */
    private static Set<String> scan(Path root) throws IOException {
        Set<String> found = new LinkedHashSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (MOD.equals(descriptor) || SUBSCRIBER.equals(descriptor)) found.add(reader.getClassName().replace('/', '.'));
                        return null;
                    }
                }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            }
        }
        return found;
    }

    private void construct(String modId, Set<String> classes) {
        IEventBus bus = new EventBus();
        buses.put(modId, bus);
        ModLoadingContext.get().setActive(modId, bus);
        try {
            for (String name : classes) {
                Mod mod = Class.forName(name).getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) mods.put(modId, Class.forName(name).getConstructor().newInstance());
            }
            if (!mods.containsKey(modId)) throw new IllegalStateException("No @Mod class for " + modId);
            for (String name : classes) {
                Mod.EventBusSubscriber subscriber = Class.forName(name).getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                        || !Arrays.asList(subscriber.value()).contains(dist)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(name));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load mod " + modId, e);
        } finally {
            ModLoadingContext.get().setActive(null, null);
        }
    }

    /** Reads the config file again, as Forge does when it changes on disk, and posts Reloading. */
    public void reload(ModConfig config) {
        read(config, new ModConfigEvent.Reloading(config));
    }

    private void read(ModConfig config, ModConfigEvent event) {
        CommentedFileConfig data = (CommentedFileConfig) config.getConfigData();
        data.load();
        if (config.getSpec().correct(data) > 0) data.save();
        config.setConfigData(data);
        buses.get(config.getModId()).post(event);
    }
}
