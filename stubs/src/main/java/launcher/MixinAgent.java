// Stand-in for Forge's mod launcher: a java agent that applies the mods' mixins as classes load.
package launcher;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/** Applies the mixin configs named by MixinConfigs manifest entries (as Forge reads them) or the agent argument. */
public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            try (var in = url.openStream()) {
                addConfigs(configs, new Manifest(in).getMainAttributes().getValue("MixinConfigs"));
            }
        }
        addConfigs(configs, args);
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                // Unlike Forge's launcher, which mixes only classes of its own transforming class
                // loader, this agent offers every class of a non-boot loader to Mixin.
                if (classLoader == null || redefined != null || name == null) return null;
                String dotted = name.replace('/', '.');
                try {
                    byte[] result = MixinService.transformer().transformClassBytes(dotted, dotted, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    System.err.println("Mixin could not transform " + dotted);
                    t.printStackTrace();
                    // A truncated class makes the JVM refuse it instead of loading it unmixed
                    return new byte[] { (byte) 0xCA, (byte) 0xFE };
                }
            }
        });
    }

    private static void addConfigs(Set<String> configs, String names) {
        if (names == null) return;
        for (String name : names.split(",")) {
            if (!name.isBlank()) configs.add(name.trim());
        }
    }
}
