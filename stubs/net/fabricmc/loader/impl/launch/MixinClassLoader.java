/*
 * Stand-in for Fabric Loader's Knot class loader: the JVM's system class loader
 * (-Djava.system.class.loader) that loads the game, the mod and its tests child-first
 * and runs the real Mixin transformer on them. Everything else comes from the parent.
 */
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private static final String OWN_PACKAGE = "net.fabricmc.loader.impl.launch.";
    private static final String[] CHILD_FIRST = {"net.minecraft.", "com.mojang.", "com.priteno.", "net.fabricmc."};
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";

    private static volatile MixinClassLoader instance;

    private final Set<String> invalidClasses = ConcurrentHashMap.newKeySet();
    private final Map<URL, ProtectionDomain> domains = new ConcurrentHashMap<>();
    private final Object bootLock = new Object();
    private volatile IMixinTransformer transformer;
    private boolean booting;

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    static MixinClassLoader instance() {
        return instance;
    }

    private static boolean isChildFirst(String name) {
        if (name.startsWith(OWN_PACKAGE)) {
            return false;
        }
        for (String prefix : CHILD_FIRST) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && name.startsWith(SYNTHETIC)) {
                c = defineSynthetic(name);
            }
            if (c == null) {
                c = isChildFirst(name) ? defineTransformed(name) : getParent().loadClass(name);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    /** Classes Mixin generates itself, such as the Args subclasses of @ModifyArgs. */
    private Class<?> defineSynthetic(String name) {
        IMixinTransformer t = transformer;
        byte[] bytes = t != null ? t.transformClassBytes(name, name, null) : null;
        return bytes != null ? defineClass(name, bytes, 0, bytes.length) : null;
    }

    private Class<?> defineTransformed(String name) throws ClassNotFoundException {
        if (invalidClasses.contains(name)) {
            throw new ClassNotFoundException(name + " is a mixin class and cannot be loaded directly");
        }
        String path = name.replace('.', '/') + ".class";
        URL url = getParent().getResource(path);
        if (url == null) {
            throw new ClassNotFoundException(name);
        }
        byte[] bytes;
        try (InputStream in = url.openStream()) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        IMixinTransformer t = boot();
        if (t != null) {
            byte[] original = bytes;
            bytes = t.transformClassBytes(name, name, bytes);
            // Fabric Loader prints no such line; this stub writes to stderr each class whose bytes
            // the transformer changed.
            if (!java.util.Arrays.equals(original, bytes)) System.err.println("[loader] mixins applied to " + name);
        }
        return defineClass(name, bytes, 0, bytes.length, domainOf(url, path));
    }

    /** One ProtectionDomain per classpath entry, so getCodeSource() names the jar or folder. */
    private ProtectionDomain domainOf(URL url, String path) {
        String spec = url.toString();
        int bang = spec.indexOf("!/");
        String root = url.getProtocol().equals("jar") && bang > 0 ? spec.substring(4, bang)
                : spec.endsWith(path) ? spec.substring(0, spec.length() - path.length()) : spec;
        try {
            URL location = new URL(root);
            return domains.computeIfAbsent(location, l ->
                    new ProtectionDomain(new CodeSource(l, (Certificate[]) null), null, this, null));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Starts Mixin on the first class this loader defines (it cannot start while the
     * JVM is still setting up the system class loader). Returns null while booting.
     */
    private IMixinTransformer boot() {
        IMixinTransformer t = transformer;
        if (t != null) {
            return t;
        }
        synchronized (bootLock) {
            if (transformer != null || booting) {
                return transformer;
            }
            booting = true;
            try {
                MixinBootstrap.init();
                // The side is fixed to CLIENT here, while Fabric Loader sets it from the
                // environment it was launched in, client or dedicated server.
                MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
                for (String config : mixinConfigs()) {
                    System.err.println("[loader] mixin config: " + config);
                    Mixins.addConfiguration(config);
                }
                HostMixinService service = (HostMixinService) MixinService.getService();
                t = service.transformerFactory().createTransformer();
                service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
                MixinExtrasBootstrap.init();
                transformer = t;
                return t;
            } finally {
                booting = false;
            }
        }
    }

    /** The "mixins" of every fabric.mod.json on the classpath. */
    private Set<String> mixinConfigs() {
        Set<String> configs = new LinkedHashSet<>();
        try {
            Enumeration<URL> mods = getParent().getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    if (mod.has("mixins")) {
                        // Fabric Loader also accepts an object with config and environment keys in
                        // this array; this stub reads each entry as a plain string, so an object
                        // entry throws.
                        for (JsonElement config : mod.getAsJsonArray("mixins")) {
                            configs.add(config.getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read fabric.mod.json", e);
        }
        return configs;
    }

    /** The bytes of a class as the classpath has them, before any transformation. */
    byte[] readClassBytes(String name) throws IOException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in != null ? in.readAllBytes() : null;
        }
    }

    void registerInvalidClass(String name) {
        invalidClasses.add(name.replace('/', '.'));
    }

    boolean isClassLoaded(String name) {
        return findLoadedClass(name.replace('/', '.')) != null;
    }
}
