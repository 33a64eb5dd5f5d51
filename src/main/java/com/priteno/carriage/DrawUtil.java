/*
 * Static drawing helpers for the custom menu: text styled with one of two font ids, filled and
 * outlined rounded rectangles built from one-pixel rows of fills, and ARGB alpha scaling, colour
 * blending and cubic easing that the animated screens combine to fade and tint elements over time.
 */
package com.priteno.carriage;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Custom animated-menu primitives: rounded-corner panels and the font ids
 * used by the menu text/title.
 */
public final class DrawUtil {
    /**
     * Font resource ids in the "priteno" namespace; menuText and titleText attach them to a
     * literal text's style, so the glyphs come from whatever font resource is registered under
     * these ids.
     */
    public static final class_2960 MENU_ID = class_2960.method_60655("priteno", "menu");
    public static final class_2960 TITLE_ID = class_2960.method_60655("priteno", "title");

    private DrawUtil() {}

    public static class_2561 menuText(String s) {
        return class_2561.method_43470(s).method_27696(class_2583.field_24360.method_27704(new class_11719.class_11721(MENU_ID)));
    }

    public static class_2561 titleText(String s) {
        return class_2561.method_43470(s).method_27696(class_2583.field_24360.method_27704(new class_11719.class_11721(TITLE_ID)));
    }

    /**
     * Filled rounded rectangle, rasterized per-scanline with quarter-circle insets.
     */
    public static void drawRoundedRect(class_332 context, int x1, int y1, int x2, int y2, int radius, int color) {
        // The radius is clamped to half the smaller side so the top and bottom arcs never overlap;
        // for a 180×22 button with radius 7, r stays 7, while a 10-pixel-tall box would cap it at
        // 5.
        int r = Math.min(radius, Math.min((x2 - x1) / 2, (y2 - y1) / 2));
        // Covers a zero radius and boxes too thin for any arc, which are drawn as one plain fill.
        if (r <= 0) {
            context.method_25294(x1, y1, x2, y2, color);
            return;
        }
        // center body
        context.method_25294(x1, y1 + r, x2, y2 - r, color);
        // top & bottom arcs, one scanline at a time
        for (int i = 0; i < r; i++) {
            // Sampling each row at its vertical centre gives the circle's inset for that row; with
            // r = 7, row 0 has dy = 6.5, sqrt(49 − 42.25) ≈ 2.60 and an inset of round(4.40) = 4,
            // while row 6 has dy = 0.5 and an inset of 0.
            float dy = r - i - 0.5f;
            int inset = Math.round(r - (float) Math.sqrt(r * r - dy * dy));
            context.method_25294(x1 + inset, y1 + i, x2 - inset, y1 + i + 1, color);
            context.method_25294(x1 + inset, y2 - i - 1, x2 - inset, y2 - i, color);
        }
    }

    /** 1px rounded outline reusing the same per-scanline insets. */
    public static void drawRoundedOutline(class_332 context, int x1, int y1, int x2, int y2, int radius, int color) {
        // Same radius clamp as drawRoundedRect, but there is no early return; with r = 0 the loop
        // is skipped and only the four straight edges are drawn.
        int r = Math.min(radius, Math.min((x2 - x1) / 2, (y2 - y1) / 2));
        // straight edges
        context.method_25294(x1 + r, y1, x2 - r, y1 + 1, color);
        context.method_25294(x1 + r, y2 - 1, x2 - r, y2, color);
        context.method_25294(x1, y1 + r, x1 + 1, y2 - r, color);
        context.method_25294(x2 - 1, y1 + r, x2, y2 - r, color);
        // corner arcs
        for (int i = 0; i < r; i++) {
            float dy = r - i - 0.5f;
            int inset = Math.round(r - (float) Math.sqrt(r * r - dy * dy));
            // Each arc row spans from its own inset to the next row's inset so steep parts of the
            // curve stay connected; the last row uses 0, the column where the straight side edges
            // begin.
            int nextInset = i + 1 < r ? Math.round(r - (float) Math.sqrt(r * r - (r - i - 1.5f) * (r - i - 1.5f))) : 0;
            int lo = Math.min(inset, nextInset);
            // The +1 keeps every arc row at least one pixel wide; for r = 7, row 0 has insets 4
            // and 3, so it covers columns 3 to 4 from the corner.
            int hi = Math.max(inset, nextInset) + 1;
            context.method_25294(x1 + lo, y1 + i, x1 + hi, y1 + i + 1, color);
            context.method_25294(x2 - hi, y1 + i, x2 - lo, y1 + i + 1, color);
            context.method_25294(x1 + lo, y2 - i - 1, x1 + hi, y2 - i, color);
            context.method_25294(x2 - hi, y2 - i - 1, x2 - lo, y2 - i, color);
        }
    }

    /** Alpha-scale a packed ARGB color. */
    public static int withAlpha(int argb, float alpha) {
        // Scales the colour's existing alpha rather than replacing it, with the factor clamped to
        // 0..1 and the result truncated: 0xFF at 0.25 becomes 63, and 0x80 at 1.0 stays 0x80.
        int a = (int) ((argb >>> 24 & 0xFF) * class_3532.method_15363(alpha, 0f, 1f));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /** Linear per-channel mix of two ARGB colors. */
    public static int lerpColor(int a, int b, float t) {
        // Alpha uses an unsigned shift so a value such as 0xFF is not sign-extended; the other
        // channels are masked to eight bits.
        int aa = a >>> 24, ar = a >> 16 & 0xFF, ag = a >> 8 & 0xFF, ab = a & 0xFF;
        int ba = b >>> 24, br = b >> 16 & 0xFF, bg = b >> 8 & 0xFF, bb = b & 0xFF;
        // Each channel is interpolated and truncated toward zero; mixing 0x40FFFFFF with
        // 0xFFA98BFF at t = 0.5 gives alpha 64 + 191·0.5 → 159 and red 255 − 86·0.5 = 212.
        int na = (int) (aa + (ba - aa) * t);
        int nr = (int) (ar + (br - ar) * t);
        int ng = (int) (ag + (bg - ag) * t);
        int nb = (int) (ab + (bb - ab) * t);
        return (na << 24) | (nr << 16) | (ng << 8) | nb;
    }

    public static float easeOutCubic(float t) {
        // Input is clamped first, so values past either end of an animation hold at 0 or 1; t =
        // 0.5 gives 1 − 0.125 = 0.875.
        t = class_3532.method_15363(t, 0f, 1f);
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }

    public static float easeInCubic(float t) {
        t = class_3532.method_15363(t, 0f, 1f);
        return t * t * t;
    }
}
