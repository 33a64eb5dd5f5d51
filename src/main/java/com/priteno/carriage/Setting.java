/*
 * A named list of options with a selected index that wraps the same way a module's mode index
 * does.
 */
package com.priteno.carriage;

/**
 * A cyclable option attached to a module (such as Charms "glow" or Wings "flap speed").
 */
public class Setting {
    public final String name;
    public final String[] options;
    public int optionIndex;

    public Setting(String name, int defaultIndex, String... options) {
        this.name = name;
        this.options = options;
        this.optionIndex = defaultIndex;
    }

    public String getCurrentOption() {
        // Options must be non-empty: with zero options, floorMod throws ArithmeticException.
        return options[Math.floorMod(optionIndex, options.length)];
    }

    public boolean isCurrentOption(String option) {
        return getCurrentOption().equals(option);
    }

    public void cycleOption(int delta) {
        // The wrapped index is the value that Modules.saveConfig writes and loadConfig restores.
        optionIndex = Math.floorMod(optionIndex + delta, options.length);
    }
}
