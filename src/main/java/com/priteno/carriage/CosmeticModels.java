/*
 * Builds cosmetic 3D models from ShapeRenderer primitives: parametric surfaces and ellipsoids,
 * lathed tubes, tubes along curves, spheres, capsules and tori. Each public render method takes the
 * caller's class_4587 and class_4588 and keeps method_22903 and method_22909 balanced around all
 * of its work, calling applyPixelScale first. It then emits geometry in a fixed order. Colours are
 * chosen per call from shared state in Modules (mode indices and mode names) or from
 * CosmeticRenderer.getPalette. Animated offsets are computed only from the time argument, and no
 * state is kept between calls.
 */
package com.priteno.carriage;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

/** Geometry for each cosmetic model, built in pixel units. */
public final class CosmeticModels {
    private static final float PI = 3.1415927F;
    private static final float TAU = 6.2831855F;
    /**
     * Equals 1.5 times PI; the front openings of the Dominus hood, the Valkyrie helm and the hair
     * are all cut as plus-or-minus offsets around this azimuth.
     */
    private static final float THREE_HALF_PI = 4.712389F;
    /**
     * Passed in place of the caller's light for flames, sparks, gems and other glowing parts, so
     * their light value never follows the argument.
     */
    private static final int FULL_BRIGHT_LIGHT = 15728880;

    private CosmeticModels() {
    }

    /**
     * The factor 0.0625 is applied once per bracket, so every literal coordinate below is in
     * sixteenths; a second call inside the same bracket would compound it to 0.00390625.
     */
    private static void applyPixelScale(class_4587 matrices) {
        matrices.method_22905(0.0625F, 0.0625F, 0.0625F);
    }

    /**
     * Draws, in order: a base dome (full azimuth, polar 0 to 1.9477875), five spikes around it, a
     * seven-point neck, a small ellipsoid at y 6.3, a short spur toward negative z, and a
     * tapering tip that reaches y 12. Its y values are positive, while most other models here use
     * negative y.
     */
    public static void renderLeg(class_4587 matrices, class_4588 consumer, int light) {
        matrices.method_22903();
        applyPixelScale(matrices);
        int darkColor = 0x18204A;
        int midColor = 0x232E66;
        int paleColor = 0x3C4C9A;

        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, 1.0F, 0.0F, 2.45F, -1.9F, 2.45F,
                18, 10, ShapeRenderer.gradientColor(midColor, darkColor), 0.0F, TAU, 0.0F, 1.9477875F);
        for (int i = 0; i < 5; i++) {
            // Spikes are TAU/5 apart and offset by 0.3 radians, so i=0 sits at 0.3 and i=1 at
            // about 1.557. Each runs from radius 1.9 at y 1.4 out to 2.9 at y 2.6, tapering from
            // 0.45 to 0.
            float angle = i * TAU / 5.0F + 0.3F;
            float cos = class_3532.method_15362(angle);
            float sin = class_3532.method_15374(angle);
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, new float[][]{
                    {cos * 1.9F, 1.4F, sin * 1.9F},
                    {cos * 2.9F, 2.6F, sin * 2.9F}
            }, new float[]{0.45F, 0.0F}, new int[]{darkColor, midColor}, 8);
        }

        // The radius and colour arrays hold one more entry than quadraticBezier's count argument:
        // 7 for 6 here and 9 for 8 below. The same pairing is used throughout this class, so
        // change both together.
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, ShapeRenderer.quadraticBezier(
                new float[]{0.0F, 2.2F, 0.0F}, new float[]{0.0F, 4.2F, 0.2F}, new float[]{0.0F, 6.0F, -0.25F}, 6),
                new float[]{1.05F, 0.95F, 0.85F, 0.78F, 0.72F, 0.7F, 0.68F},
                new int[]{darkColor, darkColor, midColor, midColor, midColor, midColor, midColor}, 14);
        ShapeRenderer.drawEllipsoid(matrices, consumer, light, 0.0F, 6.3F, -0.35F, 0.95F, 0.9F, 0.95F,
                14, 10, ShapeRenderer.gradientColor(paleColor, midColor));
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, new float[][]{
                {0.0F, 6.2F, -0.9F}, {0.0F, 6.0F, -2.2F}
        }, new float[]{0.4F, 0.0F}, new int[]{midColor, paleColor}, 8);
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, ShapeRenderer.quadraticBezier(
                new float[]{0.0F, 6.6F, -0.2F}, new float[]{0.0F, 9.4F, 0.35F}, new float[]{0.0F, 12.0F, 0.0F}, 8),
                new float[]{0.62F, 0.58F, 0.54F, 0.5F, 0.45F, 0.38F, 0.28F, 0.15F, 0.02F},
                new int[]{midColor, midColor, midColor, darkColor, darkColor, darkColor, darkColor, midColor, paleColor}, 14);
        matrices.method_22909();
    }

    /**
     * Draws two flames mirrored in x (side -1 and +1). Each is a tapering tube along a curve from
     * (±2.4, -7.5) to (±4.2, -17), with a cap at its root and five flickering tongues. There is no
     * light parameter; everything uses FULL_BRIGHT_LIGHT.
     */
    public static void renderFieryHorns(class_4587 matrices, class_4588 consumer, float time) {
        matrices.method_22903();
        applyPixelScale(matrices);
        for (int side = -1; side <= 1; side += 2) {
            float[][] spine = ShapeRenderer.quadraticBezier(
                    new float[]{side * 2.4F, -7.5F, 0.2F},
                    new float[]{side * 9.0F, -10.5F, 0.8F},
                    new float[]{side * 4.2F, -17.0F, -0.6F}, 14);
            float[] widths = new float[spine.length];
            int[] colors = new int[spine.length];
            for (int k = 0; k < spine.length; k++) {
                // t runs from 0 at the root to 1 at the last point. Widths and colours are sized
                // from spine.length, so they match whatever count quadraticBezier returns.
                float t = (float) k / (spine.length - 1);
                // The base width falls linearly from 1.87 at t=0 to 0.02 at t=1. It is then
                // multiplied by 1 + 0.05 times a method_15374 result, a ±5% ripple for results in
                // -1..1. The phase shifts with k and side, so the two flames do not ripple in
                // step.
                widths[k] = (1.85F * (1.0F - t) + 0.02F) * (1.0F + 0.05F * class_3532.method_15374(time * 0.9F + k + side));
                // Two-stop gradient: below t 0.4 the blend argument is t/0.4 (t=0.2 passes 0.5).
                // From 0.4 upward it is (t-0.4)/0.6 between the second and third colours (t=0.7
                // passes 0.5).
                colors[k] = t < 0.4F ? BoxRenderer.lerpColor(0xFF4A0A, 0xFF8A1E, t / 0.4F) : BoxRenderer.lerpColor(0xFF8A1E, 0xFFF2A8, (t - 0.4F) / 0.6F);
            }
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, FULL_BRIGHT_LIGHT, spine, widths, colors, 16);
            // Caps the root with an ellipsoid centred on spine[0], all three radii equal to
            // widths[0].
            ShapeRenderer.drawEllipsoid(matrices, consumer, FULL_BRIGHT_LIGHT, spine[0][0], spine[0][1], spine[0][2],
                    widths[0], widths[0], widths[0], 14, 8, ShapeRenderer.solidColor(0xFF4A0A));
            for (int k = 0; k < 5; k++) {
                // Tongues root at spine points 3, 5, 7, 9 and 11, with base radius
                // widths[3+k*2]*0.55. The spine therefore needs at least 12 points.
                float[] root = spine[3 + k * 2];
                // For a method_15374 result s, pulse = 1.4 + 1.6*(0.5+0.5s), so s of -1, 0 and 1
                // give 1.4, 2.2 and 3.0. The tongue tip sits pulse below its root in y, and sway
                // bends the control point sideways by up to 0.6.
                float pulse = 1.4F + 1.6F * (0.5F + 0.5F * class_3532.method_15374(time * 1.2F + k * 1.7F + side));
                float sway = class_3532.method_15374(time * 0.7F + k) * 0.6F;
                ShapeRenderer.drawTubeAlongCurve(matrices, consumer, FULL_BRIGHT_LIGHT, ShapeRenderer.quadraticBezier(
                        root, new float[]{root[0] + sway, root[1] - pulse * 0.5F, root[2]},
                        new float[]{root[0] - sway * 0.5F, root[1] - pulse, root[2] - 0.2F}, 4),
                        new float[]{widths[3 + k * 2] * 0.55F, 0.35F, 0.22F, 0.1F, 0.0F},
                        new int[]{0xFF7A1E, 0xFFA63A, 0xFFD45A, 0xFFF0A0, 0xFFFFE0}, 8);
            }
        }
        matrices.method_22909();
    }

    /**
     * Draws a shell with a front opening, trim around that opening, a collar, an upper curve, a
     * ring and a gem. It then adds decorations chosen by the same variant that picks the colours.
     */
    public static void renderDominus(class_4587 matrices, class_4588 consumer, int light, float time) {
        // Math.floorMod keeps variant in 0..3 even for a negative index; for example -1 gives 3.
        int variant = Math.floorMod(Modules.dominus.modeIndex, 4);
        int top = switch (variant) {
            case 1 -> 0xA9DCFF;
            case 2 -> 0x7A0E0C;
            case 3 -> 0x221A52;
            default -> 0xF4F4F0;
        };
        int trim = switch (variant) {
            case 1 -> 0xF2FBFF;
            case 2 -> 0x261008;
            case 3 -> 0xB58BFF;
            default -> 0xE6B32A;
        };
        // edge is top passed to lerpColor toward 0x000000 at 0.18. It colours the lower part of
        // the band and the ring drawn with drawTube.
        int edge = BoxRenderer.lerpColor(top, 0x000000, 0.18F);
        
        matrices.method_22903();
        applyPixelScale(matrices);
        float cx = 0.0F, cy = -4.4F, cz = 0.3F, sx = 6.9F, sy = -7.4F, sz = 7.0F;
        // arc is the half-width in azimuth of the front opening around THREE_HALF_PI, and rim is
        // the polar angle of the opening's top edge. All three surfaces and the trim path depend
        // on these two values.
        float arc = 0.78F, rim = 0.62F;
        
        // method_15363 takes (v+4)/8 with bounds 0 and 1, and the result is scaled by 0.6. So v=-4
        // gives blend 0, v=0 gives 0.3, and v=4 or more gives 0.6.
        ShapeRenderer.ColorFunction band = (u, v, w, z) -> BoxRenderer.lerpColor(top, edge, class_3532.method_15363((v + 4.0F) / 8.0F, 0.0F, 1.0F) * 0.6F);
        // Covers azimuth from THREE_HALF_PI+arc round to THREE_HALF_PI-arc+TAU, which is every
        // direction except a gap of 2*arc (1.56 radians) centred on THREE_HALF_PI. Polar runs from
        // 0 to 2.7017698.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, cx, cy, cz, sx, sy, sz, 28, 18, band, THREE_HALF_PI + arc, THREE_HALF_PI - arc + TAU, 0.0F, 2.7017698F);
        // Fills the gap only from polar 0 to rim, so the front stays open below rim.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, cx, cy, cz, sx, sy, sz, 10, 6, band, THREE_HALF_PI - arc, THREE_HALF_PI + arc, 0.0F, rim);
        // Lining for the opening: the centre moves 0.15 in z and each radius is pulled 0.25 toward
        // the centre (sy is negative, so +0.25 gives -7.15). It spans the gap widened by 0.05 per
        // side from polar rim-0.05 down, so its edges tuck under the shell.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, cx, cy, cz + 0.15F, sx - 0.25F, sy + 0.25F, sz - 0.25F, 12, 12, ShapeRenderer.solidColor(0x050507), THREE_HALF_PI - arc - 0.05F, THREE_HALF_PI + arc + 0.05F, rim - 0.05F, 2.7017698F);

        // Trim traced around the front opening: down one side, across the rim, up the other
        int steps = 18;
        // The first loop counts s downward, so its last point, at polar rim, is where the second
        // loop begins. Counting it upward would make the tube jump across the opening. The radii
        // are 1.01 times the shell's, so the trim sits just outside the shell surface.
        float[][] trimPath = new float[steps * 3][];
        int fi = 0;
        for (int s = steps - 1; s >= 0; s--) trimPath[fi++] = ellipsePoint(cx, cy, cz, sx * 1.01F, sy * 1.01F, sz * 1.01F, THREE_HALF_PI - arc, rim + (2.7017698F - rim) * s / (steps - 1));
        for (int s = 0; s < steps; s++) trimPath[fi++] = ellipsePoint(cx, cy, cz, sx * 1.01F, sy * 1.01F, sz * 1.01F, THREE_HALF_PI - arc + 2.0F * arc * s / (steps - 1), rim);
        for (int s = 0; s < steps; s++) trimPath[fi++] = ellipsePoint(cx, cy, cz, sx * 1.01F, sy * 1.01F, sz * 1.01F, THREE_HALF_PI + arc, rim + (2.7017698F - rim) * s / (steps - 1));
        float[] radii = new float[trimPath.length];
        int[] colors = new int[trimPath.length];
        // The trim has the same radius and colour at all 54 points.
        java.util.Arrays.fill(radii, 0.5F);
        java.util.Arrays.fill(colors, trim);
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, trimPath, radii, colors, 8);

        float[][] collar = ShapeRenderer.quadraticBezier(new float[]{0.0F, -10.6F, 0.6F}, new float[]{0.0F, -15.2F, 2.2F}, new float[]{0.0F, -17.5F, 7.0F}, 10);
        float[] collarRadii = new float[collar.length];
        int[] collarColors = new int[collar.length];
        // The collar radius shrinks linearly from 3.65 at the first point to 0.05 at the last.
        for (int s = 0; s < collar.length; s++) { collarRadii[s] = 3.6F * (1.0F - (float) s / (collar.length - 1)) + 0.05F; collarColors[s] = top; }
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, collar, collarRadii, collarColors, 16);

        float[][] brim = ShapeRenderer.quadraticBezier(new float[]{0.0F, -11.4F, -3.3F}, new float[]{0.0F, -15.6F, -0.2F}, new float[]{0.0F, -17.6F, 6.8F}, 10);
        float[] brimRadii = new float[brim.length];
        int[] brimColors = new int[brim.length];
        java.util.Arrays.fill(brimRadii, 0.45F);
        java.util.Arrays.fill(brimColors, trim);
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, brim, brimRadii, brimColors, 8);
        // Three-point drawTube profile with values 6.6 to 8.2 and 0.6 to 3.2, coloured edge.
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{6.6F, 7.4F, 8.2F}, new float[]{0.6F, 1.8F, 3.2F}, 28, ShapeRenderer.solidColor(edge));
        // The gem colour uses its own nested ternary on variant, in the same 1, 2, 3, else order as
        // the switches above.
        ShapeRenderer.drawEllipsoid(matrices, consumer, light, 0.0F, -9.6F, -6.9F, 0.9F, 0.9F, 0.6F, 12, 8, ShapeRenderer.solidColor(variant == 1 ? 0xCFF6FF : variant == 2 ? 0xFF4A10 : variant == 3 ? 0xE8DCFF : 0x2FB4FF));

        // Per variant: 0 draws petals only, 1 draws nine spikes, 2 draws nine flames plus petals,
        // and 3 draws ten orbiting spheres plus petals. Only variant 0 passes the caller's light to
        // the petals.
        switch (variant) {
            case 0 -> renderPetalRing(matrices, consumer, light, time, 0xFFFFFF, trim, light, 6.2F);
            case 1 -> {
                for (int k = 0; k < 9; k++) {
                    // Angles start at 0.47123894 and take 8 steps of 0.7*PI/8 (about 0.275),
                    // ending near 2.67. Even k get length 3 and odd k get length 5, so spike
                    // lengths alternate.
                    float angle = 0.47123894F + k * PI * 0.7F / 8.0F;
                    float[] point = {class_3532.method_15362(angle) * 6.4F, -9.4F - class_3532.method_15374(angle) * 1.8F, 1.5F + class_3532.method_15374(angle) * 2.8F};
                    float length = 3.0F + (k % 2) * 2.0F;
                    ShapeRenderer.drawTubeAlongCurve(matrices, consumer, FULL_BRIGHT_LIGHT, new float[][]{point, {point[0] * 1.15F, point[1] - length, point[2] + 1.0F}}, new float[]{0.7F, 0.0F}, new int[]{0xBDEBFF, 0xFFFFFF}, 8);
                }
            }
            case 2 -> {
                for (int k = 0; k < 9; k++) {
                    // x runs from -5 for k=0 up to 5 for k=8, in steps of 1.25.
                    float x = -5.0F + k * 1.25F;
                    // lift ranges from 2.0 to 4.5 for method_15374 results from -1 to 1. Each
                    // flame tip sits lift below y -10.5.
                    float lift = 2.0F + 2.5F * (0.5F + 0.5F * class_3532.method_15374(time * 1.1F + k * 1.9F));
                    ShapeRenderer.drawTubeAlongCurve(matrices, consumer, FULL_BRIGHT_LIGHT, ShapeRenderer.quadraticBezier(
                            new float[]{x, -10.5F, 2.0F},
                            new float[]{x + class_3532.method_15374(time + k) * 0.6F, -10.5F - lift * 0.6F, 2.4F},
                            new float[]{x, -10.5F - lift, 2.8F}, 4), new float[]{0.7F, 0.5F, 0.3F, 0.15F, 0.0F}, new int[]{0xFF4A12, 0xFF7A1E, 0xFFB03A, 0xFFE07A, 0xFFF6C0}, 8);
                }
                renderPetalRing(matrices, consumer, FULL_BRIGHT_LIGHT, time, 0xFF5A14, 0xFFD45A, FULL_BRIGHT_LIGHT, 5.6F);
            }
            default -> {
                for (int k = 0; k < 10; k++) {
                    // Ten spheres on a circle of radius 9.5 turn by time*0.06 radians. Each y bobs
                    // around -6 by up to 4, and every third sphere (k = 0, 3, 6, 9) uses 0xFFFFFF.
                    float angle = time * 0.06F + k * TAU / 10.0F;
                    float spread = 9.5F;
                    float y = -6.0F + class_3532.method_15374(time * 0.08F + k * 2.1F) * 4.0F;
                    ShapeRenderer.drawUniformSphere(matrices, consumer, FULL_BRIGHT_LIGHT, class_3532.method_15362(angle) * spread, y, class_3532.method_15374(angle) * spread, 0.35F + 0.2F * Math.abs(class_3532.method_15374(time * 0.25F + k)), (k % 3 == 0) ? 0xFFFFFF : 0xC9B8FF);
                }
                renderPetalRing(matrices, consumer, FULL_BRIGHT_LIGHT, time, 0x4B3BB5, 0xB58BFF, FULL_BRIGHT_LIGHT, 6.2F);
            }
        }
        matrices.method_22909();
    }

    /**
     * Returns a point on an ellipsoid around (cx, cy, cz). rx and rz are multiplied by
     * method_15374(polar) and ry by method_15362(polar), and azimuth splits the horizontal part
     * between x and z. renderDominus passes the shell's centre with 1.01 times its radii.
     */
    private static float[] ellipsePoint(float cx, float cy, float cz, float rx, float ry, float rz, float azimuth, float polar) {
        return new float[]{cx + rx * class_3532.method_15374(polar) * class_3532.method_15362(azimuth), cy + ry * class_3532.method_15362(polar), cz + rz * class_3532.method_15374(polar) * class_3532.method_15374(azimuth)};
    }

    /**
     * Draws seven petals per side at x = side*radius, each inside its own
     * method_22903/method_22909 pair so its offset and two rotations are undone before the next.
     * Petal p sits at y -5.5+0.3p and is turned side*(40+6p) and -10+12p+wobble degrees. Its
     * length is 14-1.3p, from 14 at p=0 down to 6.2 at p=6.
     */
    private static void renderPetalRing(class_4587 matrices, class_4588 consumer, int light, float time, int colorA, int colorB, int petalLight, float radius) {
        // One wobble value is shared by all 14 petals in a call, so they sway together. It stays
        // within ±3 degrees for method_15374 results in -1..1.
        float wobble = class_3532.method_15374(time * 0.07F) * 3.0F;
        for (int side = -1; side <= 1; side += 2) {
            for (int petal = 0; petal < 7; petal++) {
                matrices.method_22903();
                matrices.method_46416(side * radius, -5.5F + petal * 0.3F, 2.5F);
                matrices.method_22907(class_7833.field_40716.rotationDegrees(side * (40.0F + petal * 6.0F)));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-10.0F + petal * 12.0F + wobble));
                float len = 14.0F - petal * 1.3F;
                // The blend (w/len-0.65)*3, bounded to 0..1, stays 0 up to w/len 0.65 and reaches
                // 1 near 0.983. Only the outer third shades from colorA to colorB; for example,
                // len 14 and w 11.2 give 0.45.
                ShapeRenderer.drawEllipsoid(matrices, consumer, petalLight, 0.0F, 0.0F, len / 2.0F, 0.45F, 1.3F - petal * 0.05F, len / 2.0F, 10, 10, (u, v, w, z) -> BoxRenderer.lerpColor(colorA, colorB, class_3532.method_15363((w / len - 0.65F) * 3.0F, 0.0F, 1.0F)));
                matrices.method_22909();
            }
        }
    }

    /**
     * Requires CosmeticRenderer.getPalette to return at least three entries. [0] is trim, and
     * shade is derived from it; [1] and [2] are the petal gradient. Draws a dome with a front cut,
     * a band, a front piece, a curve over the top and two fans of petals.
     */
    public static void renderValkyrieHelm(class_4587 matrices, class_4588 consumer, int light) {
        int[] palette = CosmeticRenderer.getPalette();
        int trim = palette[0];
        int shade = BoxRenderer.lerpColor(palette[0], 0x000000, 0.35F);
        
        matrices.method_22903();
        applyPixelScale(matrices);
        // Upper half: full azimuth, polar 0 to 1.5707964.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, -4.2F, 0.0F, 7.0F, -7.0F, 7.0F, 26, 14, ShapeRenderer.gradientColor(BoxRenderer.lerpColor(trim, 0xFFFFFF, 0.25F), trim), 0.0F, TAU, 0.0F, 1.5707964F);
        // Azimuth 5.462389 to 10.245575 wraps past TAU and leaves out 3.962389 to 5.462389, which
        // is THREE_HALF_PI ± 0.75.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, -4.2F, 0.0F, 7.0F, -7.0F, 7.0F, 26, 8, ShapeRenderer.solidColor(trim), 5.462389F, 10.245575F, 1.5707964F, 2.984513F);
        // These two patches refill that span at 3.962389–4.492389 and 4.932389–5.462389 from polar
        // 1.9477875 onward. That leaves a notch at THREE_HALF_PI ± 0.22, and nothing in the span
        // between polar 1.5707964 and 1.9477875.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, -4.2F, 0.0F, 7.0F, -7.0F, 7.0F, 6, 4, ShapeRenderer.solidColor(trim), 3.962389F, 4.492389F, 1.9477875F, 2.984513F);
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, -4.2F, 0.0F, 7.0F, -7.0F, 7.0F, 6, 4, ShapeRenderer.solidColor(trim), 4.932389F, 5.462389F, 1.9477875F, 2.984513F);
        
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{7.05F, 7.2F, 7.05F}, new float[]{-3.7F, -4.2F, -4.7F}, 32, ShapeRenderer.solidColor(shade));
        ShapeRenderer.drawStraightTube(matrices, consumer, light, new float[]{0.0F, -4.4F, -7.1F}, new float[]{0.0F, -0.8F, -6.4F}, 0.6F, trim);

        // Eleven radii, thickest (0.85) in the middle; filledIntArray(11, shade) supplies the
        // eleven matching colours.
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, ShapeRenderer.quadraticBezier(new float[]{0.0F, -10.6F, -5.6F}, new float[]{0.0F, -12.6F, 0.0F}, new float[]{0.0F, -10.4F, 5.8F}, 10), new float[]{0.5F, 0.7F, 0.8F, 0.85F, 0.85F, 0.85F, 0.85F, 0.8F, 0.7F, 0.6F, 0.5F}, filledIntArray(11, shade), 10);
        for (int side = -1; side <= 1; side += 2) {
            for (int petal = 0; petal < 7; petal++) {
                matrices.method_22903();
                // Petals fan out from (±6.8, -6.4, 0.6). Petal p turns side*(24+9p) and -22-9p
                // degrees, and its length 13.5-1.2p runs from 13.5 down to 6.3.
                matrices.method_46416(side * 6.8F, -6.4F, 0.6F);
                matrices.method_22907(class_7833.field_40718.rotationDegrees(side * (24.0F + petal * 9.0F)));
                matrices.method_22907(class_7833.field_40714.rotationDegrees(-22.0F - petal * 9.0F));
                float len = 13.5F - petal * 1.2F;
                int startColor = palette[1];
                int endColor = palette[2];
                // The blend -v/len, bounded to 0..1, rises from palette[1] at v=0 to palette[2] at
                // v=-len; v=-len/2 gives 0.5.
                ShapeRenderer.drawEllipsoid(matrices, consumer, light, 0.0F, -len / 2.0F, 0.0F, 0.42F, len / 2.0F, 1.5F - petal * 0.08F, 10, 10, (u, v, w, z) -> BoxRenderer.lerpColor(startColor, endColor, class_3532.method_15363(-v / len, 0.0F, 1.0F)));
                matrices.method_22909();
            }
        }
        matrices.method_22909();
    }

    /**
     * Returns a new array holding count copies of value. It supplies constant colour lists whose
     * length must match a curve's radius array.
     */
    private static int[] filledIntArray(int count, int value) { int[] values = new int[count]; java.util.Arrays.fill(values, value); return values; }

    public static void renderSparkleFedora(class_4587 matrices, class_4588 consumer, int light, float time) {
        // floorMod keeps the selector in 0..3 for any mode index, and each value picks the hat
        // colour.
        int base = switch (Math.floorMod(Modules.sparkleFedora.modeIndex, 4)) {
            case 1 -> 0x1C2050;
            case 2 -> 0xB01E28;
            case 3 -> 0x1E8C3A;
            default -> 0x6E2BB0;
        };
        matrices.method_22903();
        applyPixelScale(matrices);
        // The -5 degree tilt lives only in this first bracket, which closes before the sparks, so
        // the sparks orbit untilted.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-5.0F));
        // Three stacked lathed profiles. The first has values from 4.6 out to 7.9 across y -8 to
        // -8.75. Then comes a constant 4.75 from -8.7 to -10, and finally one closing to 0.01 at
        // the top.
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{4.6F, 7.4F, 7.9F, 7.6F, 4.7F}, new float[]{-8.0F, -8.05F, -8.35F, -8.7F, -8.75F}, 36, ShapeRenderer.solidColor(BoxRenderer.lerpColor(base, 0x000000, 0.12F)));
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{4.75F, 4.75F}, new float[]{-8.7F, -10.0F}, 32, ShapeRenderer.solidColor(0x111114));
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{4.6F, 4.5F, 4.2F, 3.4F, 2.0F, 0.01F}, new float[]{-10.0F, -11.6F, -12.6F, -12.9F, -12.4F, -12.6F}, 32, ShapeRenderer.solidColor(base));
        matrices.method_22909();
        
        matrices.method_22903();
        applyPixelScale(matrices);
        int[] palette = {0xFFFFFF, 0xFFF59A, 0xA6F3FF, 0xFFB6F5};
        for (int k = 0; k < 12; k++) {
            // Twelve sparks start TAU/12 apart and rotate by time*0.12. For method_15374 results
            // in -1..1, radius varies over 7.2..8.8, y over -13.5..-8.5 and size over 0.15..0.45.
            // Colours cycle through four entries, so sparks k and k+4 match.
            float angle = time * 0.12F + k * TAU / 12.0F;
            float radius = 8.0F + class_3532.method_15374(time * 0.2F + k) * 0.8F;
            float y = -11.0F + class_3532.method_15374(time * 0.15F + k * 1.7F) * 2.5F;
            float size = 0.15F + 0.3F * Math.abs(class_3532.method_15374(time * 0.3F + k * 1.3F));
            ShapeRenderer.drawUniformSphere(matrices, consumer, FULL_BRIGHT_LIGHT, class_3532.method_15362(angle) * radius, y, class_3532.method_15374(angle) * radius, size, palette[k % palette.length]);
        }
        matrices.method_22909();
    }

    public static void renderDominoCrown(class_4587 matrices, class_4588 consumer, int light) {
        matrices.method_22903();
        applyPixelScale(matrices);
        // A band of radius about 5 from y -7.8 to -10.4, then eight spikes at TAU/8 steps.
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{4.9F, 5.0F, 5.0F, 4.9F}, new float[]{-7.8F, -8.1F, -10.1F, -10.4F}, 36, ShapeRenderer.solidColor(0x101012));
        for (int k = 0; k < 8; k++) {
            float angle = k * TAU / 8.0F;
            float cos = class_3532.method_15362(angle);
            float sin = class_3532.method_15374(angle);
            // Each spike runs from radius 4.8 at y -10.2 to 4.9 at y -13.4, tapering from 1.25 to
            // 0.05, with a ball of radius 0.45 at its tip.
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, new float[][]{{cos * 4.8F, -10.2F, sin * 4.8F}, {cos * 4.9F, -13.4F, sin * 4.9F}}, new float[]{1.25F, 0.05F}, new int[]{0x101012, 0x18181C}, 10);
            ShapeRenderer.drawUniformSphere(matrices, consumer, light, cos * 4.95F, -13.5F, sin * 4.95F, 0.45F, 0xF6F6F2);
            for (int s = 0; s < 2; s++) {
                // (s-0.5)*0.35 gives offsets of -0.175 and +0.175 radians, so two beads flank each
                // spike, at y -8.9 and -9.5.
                float offset = angle + (s - 0.5F) * 0.35F;
                ShapeRenderer.drawUniformSphere(matrices, consumer, light, class_3532.method_15362(offset) * 5.0F, -8.9F - s * 0.6F, class_3532.method_15374(offset) * 5.0F, 0.42F, 0xF6F6F2);
            }
        }
        matrices.method_22909();
    }

    public static void renderGoldenCrown(class_4587 matrices, class_4588 consumer, int light, float time) {
        matrices.method_22903();
        applyPixelScale(matrices);
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{4.9F, 5.15F, 5.0F, 5.0F, 5.15F, 4.95F}, new float[]{-7.8F, -8.1F, -8.5F, -9.8F, -10.1F, -10.4F}, 40, ShapeRenderer.gradientColor(0xB58A12, 0xF2C230));
        int[] gems = {0xE0203A, 0x2F7BFF, 0x2BD36B, 0xB04BFF};
        for (int k = 0; k < 8; k++) {
            float angle = k * TAU / 8.0F;
            float cos = class_3532.method_15362(angle);
            float sin = class_3532.method_15374(angle);
            // Even-indexed drops hang 3.8 and odd ones 2.6; each bead sits 0.2 below the end of
            // its drop.
            float drop = (k % 2 == 0) ? 3.8F : 2.6F;
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, new float[][]{{cos * 4.9F, -10.2F, sin * 4.9F}, {cos * 5.1F, -10.2F - drop, sin * 5.1F}}, new float[]{1.1F, 0.2F}, new int[]{0xF2C230, 0xF2C230}, 10);
            ShapeRenderer.drawUniformSphere(matrices, consumer, light, cos * 5.1F, -10.4F - drop, sin * 5.1F, 0.55F, 0xFFF6D8);
            // pulse spans 0.5..1.0 for method_15374 results in -1..1, so the gem blends toward
            // white by 0 to 0.5. gems[k % 4] repeats, so gems k and k+4 sit opposite each other
            // with the same colour.
            float pulse = 0.75F + 0.25F * class_3532.method_15374(time * 0.2F + k);
            ShapeRenderer.drawEllipsoid(matrices, consumer, FULL_BRIGHT_LIGHT, cos * 5.2F, -9.1F, sin * 5.2F, 0.75F, 0.75F, 0.75F, 12, 8, ShapeRenderer.solidColor(BoxRenderer.lerpColor(gems[k % gems.length], 0xFFFFFF, 1.0F - pulse)));
        }
        matrices.method_22909();
    }

    public static void renderHairPiece(class_4587 matrices, class_4588 consumer, int light) {
        // Unrecognised variant strings get the default colour. A null from getCurrentMode would throw
        // NullPointerException, as any String switch does.
        int hairBase = switch (Modules.beautifulHair.getCurrentMode()) {
            case "Blonde" -> 0xE6C66A;
            case "Black" -> 0x1A1410;
            case "Pink" -> 0xF08AC4;
            default -> 0x6B4024;
        };
        int shade = BoxRenderer.lerpColor(hairBase, 0x000000, 0.25F);
        
        matrices.method_22903();
        applyPixelScale(matrices);
        // The blend toward shade is (v+9)/14 bounded to 0..1. So v=-9 gives the lightened base,
        // v=-2 gives 0.5, and v=5 or more gives shade.
        ShapeRenderer.ColorFunction band = (u, v, w, z) -> BoxRenderer.lerpColor(BoxRenderer.lerpColor(hairBase, 0xFFFFFF, 0.12F), shade, class_3532.method_15363((v + 9.0F) / 14.0F, 0.0F, 1.0F));
        // Top cap: full azimuth to polar 0.9424779. The next band spans 5.862389 to 9.845574,
        // which leaves out 3.5623885 to 5.862389 (THREE_HALF_PI ± 1.15) down to polar 1.9477875.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, -4.6F, 0.3F, 6.1F, -6.0F, 6.2F, 28, 14, band, 0.0F, TAU, 0.0F, 0.9424779F);
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, -4.6F, 0.3F, 6.1F, -6.0F, 6.2F, 20, 10, band, 5.862389F, 9.845574F, 0.9424779F, 1.9477875F);
        
        // A separate ellipsoid centred at z 3.4, covering azimuth 0 to PI and polar 0.37699112 to
        // 2.984513.
        ShapeRenderer.drawParametricSurface(matrices, consumer, light, 0.0F, 0.5F, 3.4F, 5.8F, -9.0F, 3.0F, 22, 14, band, 0.0F, PI, 0.37699112F, 2.984513F);
        for (int side = -1; side <= 1; side += 2) {
            // Strands mirrored by side, with nine radii tapering to 0.1 and nine shade colours.
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, ShapeRenderer.quadraticBezier(new float[]{side * 5.2F, -6.0F, -2.2F}, new float[]{side * 6.0F, -1.5F, -2.0F}, new float[]{side * 5.0F, 3.5F, -0.6F}, 8), new float[]{1.3F, 1.3F, 1.25F, 1.2F, 1.1F, 1.0F, 0.8F, 0.5F, 0.1F}, filledIntArray(9, shade), 10);
        }
        matrices.method_22909();
    }

    public static void renderHeadphones(class_4587 matrices, class_4588 consumer, int light, float time) {
        matrices.method_22903();
        applyPixelScale(matrices);
        int bright = 0xCF9C3E;
        int mid = 0x96602C;
        int deep = 0x2E1D10;
        
        // Half-circle arch
        int segments = 16;
        // segments+1 points include both ends of the half circle. The radius and colour arrays are
        // sized segments+1 to match.
        float[][] arc = new float[segments + 1][];
        for(int k = 0; k <= segments; k++) {
            float angle = PI * k / segments;
            arc[k] = new float[]{class_3532.method_15362(angle)*5.6F, -4.2F - class_3532.method_15374(angle)*5.4F, 0.0F};
        }
        ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light, arc, filledFloatArray(segments + 1, 0.65F), filledIntArray(segments + 1, bright), 10);

        for (int side = -1; side <= 1; side += 2) {
            matrices.method_22903();
            // The inner bracket holds this offset, the side*-90 degree turn, a second 2.05 offset
            // and the spin, so all of them are undone before the other side.
            matrices.method_46416(side * 5.2F, -3.6F, 0.0F);
            matrices.method_22907(class_7833.field_40718.rotationDegrees(side * -90.0F));
            ShapeRenderer.drawTube(matrices, consumer, light, new float[]{2.4F, 2.9F, 3.0F, 2.7F, 1.6F, 0.01F}, new float[]{0.0F, 0.2F, 0.9F, 1.6F, 1.9F, 2.0F}, 28, ShapeRenderer.gradientColor(deep, mid));
            matrices.method_46416(0.0F, 2.05F, 0.0F);
            // The spin comes after drawTube, so only the torus, capsules and centre sphere turn.
            // time*4*side makes the two sides turn in opposite directions.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 4.0F * side));
            ShapeRenderer.drawTorus(matrices, consumer, light, 1.25F, 0.28F, 20, 8, ShapeRenderer.solidColor(bright));
            for (int seg = 0; seg < 10; seg++) {
                float angle = seg * TAU / 10.0F;
                // Ten capsules around radius 1.55, each spanning ±0.25 on all three axes about its
                // point.
                ShapeRenderer.drawCapsule(matrices, consumer, light, class_3532.method_15362(angle) * 1.55F - 0.25F, -0.25F, class_3532.method_15374(angle) * 1.55F - 0.25F,
                        class_3532.method_15362(angle) * 1.55F + 0.25F, 0.25F, class_3532.method_15374(angle) * 1.55F + 0.25F, 4.0F, bright);
            }
            ShapeRenderer.drawUniformSphere(matrices, consumer, light, 0.0F, 0.0F, 0.0F, 0.5F, 0xE6C27A);
            matrices.method_22909();
        }
        matrices.method_22909();
    }

    private static float[] filledFloatArray(int count, float value) { float[] values = new float[count]; java.util.Arrays.fill(values, value); return values; }

    public static void renderFaceMask(class_4587 matrices, class_4588 consumer, int light) {
        matrices.method_22903();
        applyPixelScale(matrices);
        ShapeRenderer.drawQuad(matrices, consumer, light, 
            -4.0F, -8.0F, 4.0F,
            0.0F, -4.03F, 0.0F,
            1.0F, 1.0F,
            0.0F, 0xFFFFFF, 0xFF);
        matrices.method_22909();
    }

    public static void renderHalo(class_4587 matrices, class_4588 consumer, float time) {
        // "Rainbow" takes the default tint here, but the isCurrentMode check below replaces it with
        // per-vertex colours.
        int tint = switch (Modules.halo.getCurrentMode()) { case "White" -> 0xF4F8FF; case "Red" -> 0xFF3B4A; default -> 0xFFD447; };
        matrices.method_22903();
        applyPixelScale(matrices);
        // Bobs around y -12.4 by up to 0.6, then spins by time*1.5 degrees.
        matrices.method_46416(0.0F, -12.4F + class_3532.method_15374(time * 0.08F) * 0.6F, 0.0F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 1.5F));
        ShapeRenderer.drawTorus(matrices, consumer, FULL_BRIGHT_LIGHT, 4.6F, 0.55F, 40, 12, Modules.halo.isCurrentMode("Rainbow") ? (u, v, w, z) -> RainbowColors.colorAt(z) : ShapeRenderer.solidColor(tint));
        matrices.method_22909();
    }

    public static void renderChinaHat(class_4587 matrices, class_4588 consumer, int light) {
        matrices.method_22903();
        applyPixelScale(matrices);
        
        ShapeRenderer.ColorFunction ring = switch (Modules.chinaHat.getCurrentMode()) {
            case "Purple" -> ShapeRenderer.gradientColor(0x5B2BA8, 0xC79BFF);
            case "Gold" -> ShapeRenderer.gradientColor(0xB37A12, 0xFFE07A);
            case "Black" -> ShapeRenderer.gradientColor(0x0C0C10, 0x3A3A48);
            // Math.atan2(w, u) lies in -PI..PI, so dividing by TAU gives -0.5..0.5 around the
            // ring, shifted by 0.2*z.
            default -> (u, v, w, z) -> RainbowColors.colorAt((float) (Math.atan2(w, u) / TAU) + z * 0.2F);
        };
        
        // Only "Black" uses the caller's light; the others use FULL_BRIGHT_LIGHT. The profile runs
        // from 11.0 at y -8.4 to 0.2 at y -14.2.
        ShapeRenderer.drawTube(matrices, consumer, Modules.chinaHat.isCurrentMode("Black") ? light : FULL_BRIGHT_LIGHT, new float[]{11.0F, 10.6F, 0.2F}, new float[]{-8.4F, -8.7F, -14.2F}, 48, ring);
        matrices.method_22909();
    }

    /**
     * start and end bound a span in x, and the capsule covers it with 0.35 to spare on each side;
     * start -2 and end 2 give center 0 and halfWidth 2.35. variant values 1 and 2 pick colours,
     * and any other value picks the default. mirrored picks shade and the end that gets the disc.
     */
    public static void renderWatch(class_4587 matrices, class_4588 consumer, int light, float time, float start, float end, int variant, boolean mirrored) {
        int outer = variant == 1 ? 0xDCE6F0 : variant == 2 ? 0xE6A98F : 0xD4AF37;
        int inner = variant == 2 ? 0xF0BFA8 : variant == 1 ? 0xF4F8FF : 0xE8C65A;
        int shade = mirrored ? 0x0E5C3A : 0x13306B;
        float center = (start + end) / 2.0F;
        float halfWidth = (end - start) / 2.0F + 0.35F;
        matrices.method_22903();
        applyPixelScale(matrices);
        // The nested bracket confines the -90 degree turn to the capsule, so the later offset and
        // discs start from the unturned frame.
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
        ShapeRenderer.drawCapsule(matrices, consumer, light, center - halfWidth, -2.35F, 7.3F, center + halfWidth, 2.35F, 8.9F, 6.0F, outer);
        matrices.method_22909();
        
        float sign = mirrored ? -1.0F : 1.0F;
        // Places the disc 0.3 past end, or 0.3 before start when mirrored, at y 8.1, turned
        // sign*90 degrees.
        matrices.method_46416(mirrored ? start - 0.3F : end + 0.3F, 8.1F, 0.0F);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(sign * 90.0F));
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{1.8F, 1.85F, 1.6F, 1.45F}, new float[]{0.0F, 0.35F, 0.6F, 0.62F}, 32, ShapeRenderer.solidColor(inner));
        ShapeRenderer.drawTube(matrices, consumer, light, new float[]{1.42F, 0.01F}, new float[]{0.6F, 0.62F}, 32, ShapeRenderer.solidColor(shade));
        if (variant == 1) {
            for (int k = 0; k < 12; k++) {
                float angle = k * TAU / 12.0F + time * 0.02F;
                // growth is never negative: a result of 0 or below leaves radius 0.12, and a
                // result of 1 gives 0.22.
                float growth = Math.max(0.0F, class_3532.method_15374(time * 0.35F + k * 1.7F));
                ShapeRenderer.drawUniformSphere(matrices, consumer, FULL_BRIGHT_LIGHT, class_3532.method_15362(angle) * 1.62F, 0.62F, class_3532.method_15374(angle) * 1.62F, 0.12F + growth * 0.1F, 0xFFFFFF);
            }
        }
        matrices.method_22909();
    }
}
