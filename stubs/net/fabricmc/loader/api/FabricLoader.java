/* Stand-in for Fabric Loader's FabricLoader: the game's folders and the start of the mods' client entrypoints. */
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private boolean loaded;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The working directory, or the folder named by the system property fabric.gameDir. */
    public Path getGameDir() {
        String dir = System.getProperty("fabric.gameDir");
        return (dir != null ? Path.of(dir) : Path.of("")).toAbsolutePath().normalize();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /**
     * Creates every "client" entrypoint named in the fabric.mod.json files on the classpath
     * and calls its onInitializeClient(). Only the first call does anything.
     */
    public synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        // The system class loader is the Mixin host, so the mod's classes come out mixed in.
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                JsonObject mod;
                try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mod = JsonParser.parseReader(in).getAsJsonObject();
                }
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) {
                    continue;
                }
                for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                    String className = entry.getAsString();
                    System.err.println("[loader] entrypoint client: " + className);
                    ClientModInitializer initializer = (ClientModInitializer) Class.forName(className, true, loader)
                            .getDeclaredConstructor().newInstance();
                    initializer.onInitializeClient();
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the mods", e);
        }
    }
}
