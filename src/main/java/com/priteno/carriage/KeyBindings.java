/*
 * Turns key codes into short labels and toggles every module bound to a pressed key, then saves
 * the result through Modules.saveConfig.
 */
package com.priteno.carriage;

import net.minecraft.class_310;
import net.minecraft.class_3675;

/**
 * Module keybinding helpers: key naming and hotkey dispatch.
 */
public final class KeyBindings {

    private KeyBindings() {}

    /**
     * Display text for a keybind: "None" when none is set, else the translated key name;
     * longer names are clipped to 9 characters.
     */
    public static String keyName(int keyCode) {
        // Negative codes, such as the -1 a Module uses for no keybind, never reach the key lookup.
        if (keyCode < 0) return "None";
        String name = class_3675.class_307.field_1668.method_1447(keyCode)
                .method_27445().getString();
        // A ten-character name keeps its first nine characters, and names of nine or fewer come
        // back unchanged.
        return name.length() > 9 ? name.substring(0, 9) : name;
    }

    /** Dispatches a raw key press to any keybound modules (ignored while a menu is open). */
    public static void handleKeyPress(class_310 client, int keyCode) {
        if (client.field_1755 != null || client.field_1724 == null || keyCode < 0) return;
        boolean changed = false;
        for (Module m : Modules.registry) {
            // Several modules may share one key, and each of them is toggled; the config is saved
            // only once, after the loop.
            if (m.keyCode == keyCode) {
                m.toggle();
                changed = true;
            }
        }
        // remember toggles activated from hotkeys too
        if (changed) Modules.saveConfig();
    }
}
