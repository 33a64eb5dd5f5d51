/*
 * World-space effects drawn relative to the camera: renderMarkers walks the shared ring and
 * text-popup lists kept in RainbowColors and draws each entry still inside its lifetime, and
 * renderBlockOutline draws the targeted block's shape as coloured lines with optional translucent
 * faces. Every position is shifted by minus the camera position so vertices are camera-relative,
 * and settings in Modules pick colours and modes each frame. renderBlockOutline reports through
 * its return value whether the default outline should still be drawn.
 */
package com.priteno.carriage;

import net.minecraft.class_12074;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

/**
 * Renders the world-space ESP elements: expanding rings, floating text panels, and the block outline box.
 */
public final class EspRenderer {

    private EspRenderer() {}

    public static void renderMarkers(class_4587 matrices, class_4597 consumers, class_243 camera, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        // Current time on the same clock as each entry's start value, with tickDelta added so
        // animation advances smoothly between ticks; with no world loaded nothing is drawn.
        float now = client.field_1687.method_75260() + tickDelta;

        // Circles: expanding flat rings that thin out as they age
        if (!RainbowColors.circles.isEmpty()) {
            class_4588 buffer = BoxRenderer.getWhiteBuffer(consumers);
            for (RainbowColors.Circle c : RainbowColors.circles) {
                // A ring lives for 20 time units; entries not yet started or already past their
                // lifetime are skipped rather than removed here.
                float age = (now - c.start()) / 20f;
                if (age < 0f || age > 1f) continue;
                float eased = easeOutCubic(age);
                // At age 0.5 the eased value is 0.875, giving radius 0.2 + 1.1375 ≈ 1.34 and
                // thickness 0.01 + 0.03 = 0.04, so the ring widens fast early while its segments
                // thin linearly.
                float radius = 0.2f + eased * 1.3f;
                float thickness = 0.01f + (0.06f * (1f - age));
                matrices.method_22903();
                // Moves the origin to the ring centre relative to the camera; the matching pop
                // after the segment loop restores the stack for the next entry.
                matrices.method_22904(c.pos().field_1352 - camera.field_1352, c.pos().field_1351 - camera.field_1351,
                        c.pos().field_1350 - camera.field_1350);
                // Forty segments means one small flat box every 9 degrees, each 2·thickness wide
                // and 0.012 tall, centred on the ring.
                int segments = 40;
                for (int i = 0; i < segments; i++) {
                    float angle = i * 6.2831855f / segments;
                    float cx = class_3532.method_15362(angle) * radius;
                    float cz = class_3532.method_15374(angle) * radius;
                    // In "Rainbow" mode each segment takes its colour from its fraction of the way
                    // around the ring; otherwise the whole ring uses the entry's own colour.
                    BoxRenderer.renderCube(matrices, buffer,
                            cx - thickness, 0.0f, cz - thickness,
                            cx + thickness, 0.012f, cz + thickness,
                            Modules.jumpCircles.isCurrentMode("Rainbow")
                                    ? RainbowColors.colorAt((float) i / segments) : c.color(),
                            BoxRenderer.FULL_BRIGHT_LIGHT);
                }
                matrices.method_22909();
            }
        }

        // Text panels: float upward, start slightly enlarged, then fade
        if (!RainbowColors.popups.isEmpty()) {
            class_327 font = client.field_1772;
            for (RainbowColors.Popup t : RainbowColors.popups) {
                // Popups last 24 time units and rise 0.9 blocks over that span while sliding
                // sideways by their drift value.
                float age = (now - t.start()) / 24f;
                if (age < 0f || age > 1f) continue;
                matrices.method_22903();
                matrices.method_22904(t.pos().field_1352 - camera.field_1352 + t.drift() * age,
                        t.pos().field_1351 - camera.field_1351 + age * 0.9f,
                        t.pos().field_1350 - camera.field_1350);
                // Rotates by the camera's orientation so the text plane turns to follow the view.
                matrices.method_22907(client.field_1773.method_19418().method_23767());
                // Popups start up to 60% larger and shrink back over the first 15% of their life:
                // at age 0 the scale is 0.03·1.6 = 0.048, and from age 0.15 on it stays 0.03.
                float scale = 0.03f * (age < 0.15f ? 1f + (0.15f - age) * 4f : 1f);
                // The negative y scale flips the text upright, since text rows grow downward while
                // world y grows upward.
                matrices.method_22905(scale, -scale, scale);
                // Alpha stays at 255 until age 0.6, then falls linearly (age 0.8 gives 127) and is
                // floored at 8.
                int alpha = Math.max((int) (255 * Math.min(1f, (1f - age) * 2.5f)), 8);
                // The entry colour is combined with the computed alpha by OR, so it must hold only
                // RGB bits for the fade to take effect.
                int color = (alpha << 24) | t.color();
                // Half the measured width is used as the x offset to centre the text on the
                // popup's position.
                float width = font.method_1727(t.text());
                font.method_27521(t.text(), -width / 2f, 0, color, true, matrices.method_23760().method_23761(),
                        consumers, class_327.class_6415.field_33993, 0, BoxRenderer.FULL_BRIGHT_LIGHT);
                matrices.method_22909();
            }
        }
    }

    private static float easeOutCubic(float t) {
        return 1.0f - (1.0f - t) * (1.0f - t) * (1.0f - t);
    }

    /**
     * Replaces vanilla's block outline with a custom-colored one, optionally with translucent filled faces.
     *
     * @return true to let the vanilla outline render, false to suppress it.
     */
    public static boolean renderBlockOutline(class_4587 matrices, class_4597 consumers, class_12074 hit) {
        // Returning true in either early exit leaves the default outline in place.
        if (!Modules.blockOutline.enabled) return true;
        if (consumers == null || matrices == null) return true;

        class_243 camera = class_310.method_1551().field_1773.method_19418().method_71156();
        class_2338 pos = hit.comp_4932();
        // Mode colours are 24-bit RGB; r, g and b are split out below because the vertex colour
        // call takes separate channels, with alpha given per buffer.
        int col = switch (Modules.blockOutline.getCurrentMode()) {
            case "Rainbow" -> RainbowColors.colorAt(0f);
            case "White" -> 0xFFFFFF;
            case "Red" -> 0xFF3B4A;
            case "Cyan" -> 0x3FE0FF;
            default -> 0xA24BFF;
        };
        int r = (col >> 16) & 0xFF, g = (col >> 8) & 0xFF, b = col & 0xFF;
        // Offset from the camera to the block's corner; the shape's coordinates are added to it,
        // so shape edges land in camera-relative space.
        double dx = pos.method_10263() - camera.field_1352;
        double dy = pos.method_10264() - camera.field_1351;
        double dz = pos.method_10260() - camera.field_1350;
        class_4587.class_4665 entry = matrices.method_23760();

        // Lines
        class_4588 lines = consumers.method_73477(class_12249.method_76015());
        // Each edge of the hit shape becomes one line segment of two vertices, both carrying the
        // edge's unit direction as their normal.
        hit.comp_4935().method_1104((x1, y1, z1, x2, y2, z2) -> {
            float nx = (float) (x2 - x1);
            float ny = (float) (y2 - y1);
            float nz = (float) (z2 - z1);
            float nLen = class_3532.method_15355(nx * nx + ny * ny + nz * nz);
            // Normalising by the edge length; an edge from (0, 0, 0) to (1, 0, 0) gives the normal
            // (1, 0, 0).
            nx /= nLen; ny /= nLen; nz /= nLen;
            lines.method_56824(entry, (float) (x1 + dx), (float) (y1 + dy), (float) (z1 + dz))
                    .method_1336(r, g, b, 255).method_60831(entry, nx, ny, nz).method_75298(3.0f);
            lines.method_56824(entry, (float) (x2 + dx), (float) (y2 + dy), (float) (z2 + dz))
                    .method_1336(r, g, b, 255).method_60831(entry, nx, ny, nz).method_75298(3.0f);
        });

        // Fill (faces)
        if (Modules.blockOutlineFill.isCurrentOption("On")) {
            class_4588 fill = consumers.method_73477(class_12249.method_76019());
            hit.comp_4935().method_1089((x1, y1, z1, x2, y2, z2) -> {
                // Each box is grown by 0.002 on every side so the translucent faces sit just
                // outside the block's own surfaces instead of sharing their depth.
                float e = 0.002f;
                float ax = (float) (x1 + dx - e), ay = (float) (y1 + dy - e), az = (float) (z1 + dz - e);
                float bx = (float) (x2 + dx + e), by = (float) (y2 + dy + e), bz = (float) (z2 + dz + e);
                // Face alpha 50 of 255, roughly a fifth opacity.
                addBoxFaces(fill, entry, ax, ay, az, bx, by, bz, r, g, b, 50);
            });
        }

        // draw the buffered geometry immediately
        if (consumers instanceof class_4597.class_4598 immediate) {
            // When the provider is an immediate one, its pending batches are drawn now, so the
            // lines and faces appear before the method returns.
            immediate.method_22993();
        }
        // False tells the caller the outline has been drawn here and the default one should be
        // suppressed.
        return false;
    }

    private static void addBoxFaces(class_4588 buffer, class_4587.class_4665 entry,
                                    float x1, float y1, float z1, float x2, float y2, float z2,
                                    int r, int g, int b, int a) {
        // Each row lists the four corners of one face as x, y, z triples in drawing order, so the
        // inner loop emits four vertices per face and 24 for the box.
        float[][] q = {
                {x1, y1, z1, x2, y1, z1, x2, y1, z2, x1, y1, z2}, // bottom
                {x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1}, // top
                {x1, y1, z1, x1, y2, z1, x2, y2, z1, x2, y1, z1}, // north
                {x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2}, // south
                {x1, y1, z1, x1, y1, z2, x1, y2, z2, x1, y2, z1}, // west
                {x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2}, // east
        };
        for (float[] f : q) {
            for (int i = 0; i < 12; i += 3) {
                buffer.method_56824(entry, f[i], f[i + 1], f[i + 2]).method_1336(r, g, b, a);
            }
        }
    }
}
