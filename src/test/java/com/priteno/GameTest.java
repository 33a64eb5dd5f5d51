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

/**
 * Base of the tests: the game stand-in started once (which loads the mod through the loader
 * stand-in and the Mixin host), its game dir a temporary folder, a fresh singleplayer world for
 * each test, and every module's state put back afterwards.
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

    protected class_310 client;
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeEach
    void startGame() {
        client = class_310.start();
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
    void restoreModules() {
        client.method_1507(null);
        client.field_1687 = null;
        client.field_1724 = null;
        client.tick();
        restore.forEach(Runnable::run);
    }

    protected static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("priteno.json");
    }

    /** Plays session commands, as the session program does. */
    protected void play(String... commands) {
        for (String command : commands) net.minecraft.client.main.Main.run(client, command.trim().split("\\s+"));
    }
}
