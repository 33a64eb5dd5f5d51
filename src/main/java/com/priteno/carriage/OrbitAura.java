/*
 * Per-tick combat helper gated by the auraV2 module and a singleplayer check: update keeps a
 * target from TargetFinder, moves the player toward a point circling that target, hops when the
 * target stands higher and attacks once the attack cooldown is full. Target, orbit phase and spin
 * angle are static and shared, read by getTarget, isActive and getSpinAngle.
 */
package com.priteno.carriage;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Moves the player in a tight orbit around the nearest target and attacks it
 * whenever the attack cooldown is ready.
 */
public final class OrbitAura {
    private static class_1309 target;
    private static double orbitPhase;
    private static float spinAngle;

    private OrbitAura() {}

    public static class_1309 getTarget() {
        return target;
    }

    public static boolean isActive() {
        return Modules.auraV2.enabled && target != null;
    }

    /** Spin angle in degrees, advanced by the partial tick. */
    public static float getSpinAngle(float tickDelta) {
        // Adds the partial tick's share of the 48-degree-per-update step, so the result can run up
        // to 48 past the wrapped value.
        return spinAngle + 48f * tickDelta;
    }

    private static double getRange() {
        return switch (Modules.auraRange.getCurrentOption()) {
            case "4 blocks" -> 4.0;
            case "8 blocks" -> 8.0;
            default -> 6.0;
        };
    }

    public static void update(class_310 client) {
        class_746 player = client.field_1724;
        if (!Modules.auraV2.enabled || player == null || client.field_1687 == null || client.field_1761 == null) {
            target = null;
            return;
        }
        if (!TargetFinder.requireSingleplayer(client, Modules.auraV2)) {
            target = null;
            return;
        }

        // A target is kept until it dies, is removed or moves beyond range + 2, while a new one is
        // searched for only within the plain range; with the 6-block default, a target at 7 blocks
        // stays selected.
        if (target == null || !target.method_5805() || target.method_31481()
                || target.method_5739(player) > getRange() + 2.0) {
            target = TargetFinder.findNearestTarget(client, player, Modules.auraV2, getRange());
        }
        spinAngle = (spinAngle + 48f) % 360f;
        if (target == null) return;

        // The orbit radius is 18% of the target's width, at least 0.05; a width of 0.6 gives
        // 0.108.
        double radius = Math.max(0.05, target.method_17681() * 0.18);
        orbitPhase += 1.1; // radians per tick
        double tx = target.method_23317() + Math.cos(orbitPhase) * radius;
        double tz = target.method_23321() + Math.sin(orbitPhase) * radius;

        class_243 toOrbit = new class_243(tx - player.method_23317(), 0, tz - player.method_23321());
        double length = toOrbit.method_1033();
        // Horizontal movement per update is capped at 0.6 toward the orbit point while vertical
        // velocity is kept.
        class_243 step = length > 0.0001 ? toOrbit.method_1021(Math.min(0.6, length) / length) : class_243.field_1353;
        player.method_18800(step.field_1352, player.method_18798().field_1351, step.field_1350);
        if (player.method_24828() && target.method_23318() > player.method_23318() + 0.6) {
            player.method_6043();
        }

        // Attacks only when the cooldown progress has reached 1, then swings the main hand.
        if (player.method_7261(0.5f) >= 1f) {
            client.field_1761.method_2918(player, target);
            player.method_6104(class_1268.field_5808);
        }
    }
}
