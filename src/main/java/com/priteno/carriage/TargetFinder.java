/*
 * Decides whether a module may run and picks the nearest entity for it to hit. Modules call
 * requireSingleplayer first, which relies on isIntegratedServerReady and switches the module off
 * when that check fails. findNearestTarget then walks every entity from client.field_1687, passes
 * each through matchesTargetFilter and keeps the closest one within range. The filter reads the
 * module's current mode string, so the mode names Players and Mobs decide which entities are kept.
 */
package com.priteno.carriage;

import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Singleplayer checks and shared target selection for modules that pick something to hit.
 */
public final class TargetFinder {

    private TargetFinder() {}

    /** True when playing on the integrated server and it is up. */
    public static boolean isIntegratedServerReady(class_310 client) {
        // All three calls must pass, and method_1576 is null-checked before its method_3860 is
        // called on it.
        return client.method_1496()
                && client.method_1576() != null
                && !client.method_1576().method_3860();
    }

    /** Gates a module to singleplayer-only play, disabling it (with a warning) otherwise. */
    public static boolean requireSingleplayer(class_310 client, Module module) {
        if (isIntegratedServerReady(client)) return true;
        // The flag is written directly rather than through setEnabled, so the module's toggle hook
        // does not run. The warning appears only on the change from enabled to disabled, so a
        // module that stays off does not repeat it on every call.
        if (module.enabled) {
            module.enabled = false;
            if (client.field_1724 != null) {
                client.field_1724.method_7353(
                        class_2561.method_43470("§c" + module.name + " only works in singleplayer."), true);
            }
        }
        return false;
    }

    /** Skips armour stands and applies the module's Players / Mobs / All mode. */
    public static boolean matchesTargetFilter(Module module, class_1309 entity) {
        if (entity instanceof class_1531) return false;
        // Any other mode, including All and the empty string a mode-less module returns, accepts
        // every entity that is not an armour stand.
        return switch (module.getCurrentMode()) {
            case "Players" -> entity instanceof class_1657;
            case "Mobs" -> !(entity instanceof class_1657);
            default -> true;
        };
    }

    /** Nearest valid target within {@code range} of the player, or null. */
    public static class_1309 findNearestTarget(class_310 client, class_746 player,
                                               Module module, double range) {
        class_1309 best = null;
        // Squared distances avoid a square root, and starting the bound at range squared keeps
        // only entities strictly inside the range. For example, range 6 gives a bound of 36, so an
        // entity at squared distance exactly 36 is skipped.
        double bestDistSq = range * range;
        for (var entity : client.field_1687.method_18112()) {
            if (!(entity instanceof class_1309 living)) continue;
            if (!living.method_5805() || living == player) continue;
            if (!matchesTargetFilter(module, living) || living.method_7325()) continue;
            double distSq = living.method_5858(player);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                best = living;
            }
        }
        return best;
    }
}
