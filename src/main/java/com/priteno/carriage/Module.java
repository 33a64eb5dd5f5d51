/*
 * Holds one feature's identity, its mode list and settings, and the mutable state that other code
 * writes directly. Changes made through setEnabled or toggle run the onToggle hook, while direct
 * writes to the public enabled field skip it. Mode lookups wrap the index with floorMod, so
 * modeIndex may hold any int.
 */
package com.priteno.carriage;

import java.util.ArrayList;
import java.util.List;

/**
 * A single togglable feature: what it is, which category it lives in, its
 * hotkey, and its current selections.
 */
public class Module {
    public final String name;
    public final String description;
    public final Category category;
    public final String[] modes;
    /**
     * Filled only through addSetting, in call order, which is also the order saveConfig writes the
     * settings.
     */
    public final List<Setting> settings = new ArrayList<>();

    public boolean enabled;
    public int modeIndex;
    public int keyCode = -1;     // GLFW key code, -1 = no keybind

    public float animationProgress;
    public float hoverProgress;
    public boolean expanded;
    /**
     * Starts as a no-op, so setEnabled can always run it without a null check. setOnToggle
     * replaces any earlier hook rather than adding to it.
     */
    private Runnable onToggle = () -> {};

    public Module(String name, String description, Category category, String... modes) {
        this.name = name;
        this.description = description;
        this.category = category;
        this.modes = modes;
    }

    /** Code to run whenever this module is switched on or off. */
    public Module setOnToggle(Runnable onToggle) {
        this.onToggle = onToggle;
        return this;
    }

    /** Sets the default keybind (saved configs override it). */
    public Module setKeyCode(int keyCode) {
        this.keyCode = keyCode;
        return this;
    }

    public Setting addSetting(String name, int defaultIndex, String... options) {
        Setting s = new Setting(name, defaultIndex, options);
        settings.add(s);
        return s;
    }

    /** Sets the enabled state, running the toggle hook only when it actually changes. */
    public void setEnabled(boolean enabled) {
        // Returning early when nothing changes keeps the hook from firing on redundant calls.
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        onToggle.run();
    }

    public void toggle() {
        setEnabled(!enabled);
    }

    public boolean hasModes() {
        return modes.length > 0;
    }

    /** Selected mode name; indices are normalised so they can never run out of range. */
    public String getCurrentMode() {
        // With three modes and modeIndex -1, floorMod gives 2, the last mode. A module with no
        // modes reports the empty string.
        return hasModes() ? modes[Math.floorMod(modeIndex, modes.length)] : "";
    }

    public void cycleMode(int delta) {
        // Stores the wrapped value, so cycling by -1 from index 0 of four modes lands on 3.
        // Without modes the index is left as it is.
        if (hasModes()) modeIndex = Math.floorMod(modeIndex + delta, modes.length);
    }

    public boolean isCurrentMode(String mode) {
        return getCurrentMode().equals(mode);
    }
}
