/*
 * Draws the Triple T kill effect: three "T" letters built from BoxRenderer boxes that rise and fade
 * over the effect's life at the spot where a tracked target died. tripleT starts an effect, tick
 * ages the running ones (once per client tick, from HitEffects) and drops the finished ones, and
 * renderOverlay draws each camera-relative, interpolated by the partial tick. All state is static,
 * like HitEffects, and the effects belong to the world they started in.
 */
package com.priteno.carriage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;
import net.minecraft.class_7833;

public final class OverlayRenderer {
    private OverlayRenderer() {}

    /** Ticks one effect runs. */
    private static final int LIFETIME = 40;

    /** A running effect: where it started and how many ticks it has run. */
    private static final class Effect {
        final class_243 pos;
        int age;

        Effect(class_243 pos) {
            this.pos = pos;
        }
    }

    private static final List<Effect> effects = new ArrayList<>();
    /**
     * The world the effects belong to; a different world drops them all.
     */
    private static class_638 effectWorld;

    public static void tripleT(class_638 world, class_243 pos) {
        if (world != effectWorld) effects.clear();
        effectWorld = world;
        effects.add(new Effect(pos));
    }

    public static void tick(class_638 world) {
        // A world change (or leaving the world) ends every running effect.
        if (world != effectWorld) {
            effects.clear();
            effectWorld = world;
            return;
        }
        Iterator<Effect> iter = effects.iterator();
        while (iter.hasNext()) {
            Effect e = iter.next();
            if (++e.age >= LIFETIME) iter.remove();
        }
    }

    public static void renderOverlay(class_4587 matrices, class_4597 consumers, class_243 camPos, float tickDelta) {
        if (effects.isEmpty()) return;
        class_4588 buffer = BoxRenderer.getWhiteBuffer(consumers);
        for (Effect e : effects) {
            // life runs 0..1; the letters rise two blocks and shrink toward the end as they fade.
            float life = Math.min(1f, (e.age + tickDelta) / LIFETIME);
            float fade = 1f - life;
            int shade = BoxRenderer.lerpColor(0xFFFFFF, 0x000000, life);
            matrices.method_22903();
            matrices.method_22904(e.pos.field_1352 - camPos.field_1352, e.pos.field_1351 - camPos.field_1351 + 1.2 + life * 2.0,
                    e.pos.field_1350 - camPos.field_1350);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(life * 180f));
            float scale = 0.5f + 0.5f * fade;
            matrices.method_22905(scale, scale, scale);
            // three letters side by side, the middle one raised
            for (int i = -1; i <= 1; i++) {
                float x = i * 0.8f;
                float y = i == 0 ? 0.3f : 0f;
                // bar across the top, then the stem below its middle
                BoxRenderer.renderCube(matrices, buffer, x - 0.3f, y + 0.5f, -0.05f, x + 0.3f, y + 0.65f, 0.05f, shade, BoxRenderer.FULL_BRIGHT_LIGHT);
                BoxRenderer.renderCube(matrices, buffer, x - 0.075f, y, -0.05f, x + 0.075f, y + 0.5f, 0.05f, shade, BoxRenderer.FULL_BRIGHT_LIGHT);
            }
            matrices.method_22909();
        }
    }
}
