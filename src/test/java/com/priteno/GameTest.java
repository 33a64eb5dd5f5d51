package com.priteno;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.priteno.carriage.Module;
import com.priteno.carriage.Modules;
import com.priteno.carriage.Setting;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_5498;

/**
 * Base of the tests: the game stand-in started once (which loads the mod through the loader
 * stand-in and the Mixin host), its game dir a temporary folder, a fresh singleplayer world for
 * each test, and every module's state, the config file, the view and held keys put back afterwards.
 */
public abstract class GameTest {
    static {
        if (System.getProperty("fabric.gameDir") == null) {
            try {
                System.setProperty("fabric.gameDir", Files.createTempDirectory("priteno-game").toString());
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    /** The layer of the mod's white-texture boxes. */
    static final String WHITE = "method_75994[priteno:textures/misc/white.png]";

    protected class_310 client;
    private final List<Runnable> restore = new ArrayList<>();
    private byte[] savedConfig;

    @BeforeEach
    void startGame() throws IOException {
        client = class_310.start();
        savedConfig = Files.exists(configFile()) ? Files.readAllBytes(configFile()) : null;
        for (Module m : Modules.registry) {
            boolean enabled = m.enabled;
            int mode = m.modeIndex, key = m.keyCode;
            restore.add(() -> {
                m.enabled = enabled;
                m.modeIndex = mode;
                m.keyCode = key;
                m.expanded = false;
            });
            for (Setting s : m.settings) {
                int option = s.optionIndex;
                restore.add(() -> s.optionIndex = option);
            }
        }
        client.joinWorld(false);
        client.events.clear();
        client.particles.clear();
        client.sounds.clear();
    }

    @AfterEach
    void restoreModules() throws IOException {
        if (savedConfig == null) Files.deleteIfExists(configFile());
        else Files.write(configFile(), savedConfig);
        client.method_1507(null);
        client.field_1690.method_31043(class_5498.field_26664);
        client.method_22683().heldKeys.clear();
        client.field_1687 = null;
        client.field_1724 = null;
        client.tick();
        restore.forEach(Runnable::run);
    }

    protected static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("priteno.json");
    }

    /** Renders a frame; vertices drawn into layers whose name contains the text. */
    protected int drawn(String layer) {
        client.renderFrame();
        return client.frame.vertices.entrySet().stream().filter(e -> e.getKey().contains(layer))
                .mapToInt(java.util.Map.Entry::getValue).sum();
    }

    /** Spawns an entity at x 64 0 through the session command; returns its id. */
    protected int spawn(String type, double x) {
        play("spawn " + type + " " + x + " 64 0");
        int id = 0;
        for (var e : client.field_1687.method_18112()) id = e.method_5628();
        return id;
    }

    /** Plays session commands, as the session program does. */
    protected void play(String... commands) {
        for (String command : commands) net.minecraft.client.main.Main.run(client, command.trim().split("\\s+"));
    }
}
