/*
 * Draws head cosmetics and a cape out of solid boxes, each shape built from hard-coded coordinates
 * passed to BoxRenderer.renderBox with a packed RGB colour and a light value. renderAll checks
 * each toggle in Modules and calls the matching private builder, all sharing one pose stack and
 * vertex consumer, so any builder that pushes the stack pops it before returning. Glowing parts
 * use the fixed light BoxRenderer.FULL_BRIGHT_LIGHT and the rest use the caller's light, while
 * the time argument drives bobbing, spinning and pulsing. renderCape and getPalette are public
 * entry points separate from renderAll.
 */
package com.priteno.carriage;

import net.minecraft.class_10055;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

public final class CosmeticRenderer {
    private CosmeticRenderer() {
    }

    /**
     * Toggles are checked independently, so several cosmetics can be drawn in one call, stacked in
     * this fixed order.
     */
    public static void renderAll(class_4587 matrices, class_4588 consumer, int light, float time) {
        if (Modules.halo.enabled) {
            renderHalo(matrices, consumer, time);
        }
        if (Modules.chinaHat.enabled) {
            renderChinaHat(matrices, consumer, light);
        }
        if (Modules.dominoCrown.enabled) {
            renderDominoCrown(matrices, consumer, light);
        }
        if (Modules.goldenCrown.enabled) {
            renderGoldenCrown(matrices, consumer, light, time);
        }
        if (Modules.clockworkHeadphones.enabled) {
            renderHeadphones(matrices, consumer, light, time);
        }
        if (Modules.superHappyFace.enabled) {
            renderFaceMask(matrices, consumer, light);
        }
        if (Modules.beautifulHair.enabled) {
            renderHair(matrices, consumer, light);
        }
    }

    /**
     * Covers the same toggles as renderAll and leaves out cape and valkyrieHelm, so it returns
     * false exactly when renderAll would draw nothing.
     */
    public static boolean isAnyEnabled() {
        return Modules.halo.enabled
                || Modules.chinaHat.enabled
                || Modules.dominoCrown.enabled
                || Modules.goldenCrown.enabled
                || Modules.clockworkHeadphones.enabled
                || Modules.superHappyFace.enabled
                || Modules.beautifulHair.enabled;
    }

    private static void renderHalo(class_4587 matrices, class_4588 consumer, float time) {
        // Any other mode, Rainbow included, falls back to 0xFFD447, and Rainbow then replaces this
        // per piece below.
        int color = switch (Modules.halo.getCurrentMode()) {
            case "White" -> 0xF4F8FF;
            case "Red" -> 0xFF3B4A;
            default -> 0xFFD447;
        };
        // bob swings between -0.6 and 0.6 and lifts the whole ring as one.
        float bob = class_3532.method_15374(time * 0.08F) * 0.6F;
        int pieces = 28;
        for (int index = 0; index < pieces; index++) {
            // Pieces sit 2π/28 apart on a radius of 4.6, and the ring turns 0.02 radians per time
            // unit; at time 0, piece 7 is at π/2, giving x 0 and z 4.6.
            float angle = index * (float) Math.PI * 2.0F / pieces + time * 0.02F;
            float x = class_3532.method_15362(angle) * 4.6F;
            float z = class_3532.method_15374(angle) * 4.6F;
            // Each piece is a 1.1 by 0.6 by 1.1 box centred on its ring point and always lit with
            // the fixed light; in Rainbow mode piece 14 takes colour position 14/28 = 0.5.
            BoxRenderer.renderBox(matrices, consumer, x - 0.55F, -12.6F + bob, z - 0.55F,
                    x + 0.55F, -12.0F + bob, z + 0.55F,
                    Modules.halo.isCurrentMode("Rainbow") ? RainbowColors.colorAt((float) index / pieces) : color,
                    BoxRenderer.FULL_BRIGHT_LIGHT);
        }
    }

    private static void renderChinaHat(class_4587 matrices, class_4588 consumer, int light) {
        int rings = 9;
        for (int ring = 0; ring < rings; ring++) {
            // progress runs from 0 to 8/9, so the half-width shrinks from 10.9 on ring 0 to about
            // 1.57 on ring 8, giving a stepped cone.
            float progress = (float) ring / rings;
            float outer = 10.5F * (1.0F - progress) + 0.4F;
            // Each ring is 0.62 tall and starts where the previous one ends: ring 0 spans -9.22 to
            // -8.6 and ring 1 spans -9.84 to -9.22.
            float top = -8.6F - ring * 0.62F;
            float bottom = top - 0.62F;
            // The mode is read again for every ring, and the default rainbow only reaches colour
            // positions 0 to about 0.71.
            int color = switch (Modules.chinaHat.getCurrentMode()) {
                case "Purple" -> BoxRenderer.lerpColor(0x5B2BA8, 0xC79BFF, progress);
                case "Gold" -> BoxRenderer.lerpColor(0xB37A12, 0xFFE07A, progress);
                case "Black" -> BoxRenderer.lerpColor(0x0C0C10, 0x3A3A48, progress);
                default -> RainbowColors.colorAt(progress * 0.8F);
            };
            // Only Black mode uses the caller's light, and every other mode glows.
            BoxRenderer.renderBox(matrices, consumer, -outer, bottom, -outer, outer, top, outer, color,
                    Modules.chinaHat.isCurrentMode("Black") ? light : BoxRenderer.FULL_BRIGHT_LIGHT);
        }
    }

    private static void renderDominoCrown(class_4587 matrices, class_4588 consumer, int light) {
        int silk = 0x101012;
        int white = 0xF6F6F2;
        BoxRenderer.renderBox(matrices, consumer, -4.6F, -10.2F, -4.6F, 4.6F, -8.2F, 4.6F, silk, light);
        // Each face is built once at z -4.6 and turned in 90° steps about the Y axis; the push and
        // pop stop each turn from adding onto the last.
        for (int face = 0; face < 4; face++) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(face * 90.0F));
            // Teeth sit at x -3, 0 and 3, and the side teeth start 0.8 lower at -11.8, so the
            // middle tooth reaches highest at -12.6.
            for (int tooth = -1; tooth <= 1; tooth++) {
                float center = tooth * 3.0F;
                BoxRenderer.renderBox(matrices, consumer,
                        center - 0.9F, -12.6F + Math.abs(tooth) * 0.8F, -4.6F,
                        center + 0.9F, -10.2F, -3.8F, silk, light);
                // The stud reaches 0.15 past the band face at -4.6 so it is not buried inside the
                // band.
                BoxRenderer.renderBox(matrices, consumer,
                        center - 0.45F, -9.6F, -4.75F,
                        center + 0.45F, -8.8F, -4.6F, white, light);
            }
            BoxRenderer.renderBox(matrices, consumer, -0.4F, -12.2F, -4.75F, 0.4F, -11.4F, -4.6F, white, light);
            matrices.method_22909();
        }
    }

    private static void renderGoldenCrown(class_4587 matrices, class_4588 consumer, int light, float time) {
        int shell = 0xF0C02A;
        int rim = 0xB58A12;
        int[] gems = {0xE0203A, 0x2F7BFF, 0x2BD36B, 0xB04BFF};
        // A rim slightly wider than the shell covers the shell's lowest 0.5, so it shows around
        // the base.
        BoxRenderer.renderBox(matrices, consumer, -4.7F, -10.0F, -4.7F, 4.7F, -8.1F, 4.7F, shell, light);
        BoxRenderer.renderBox(matrices, consumer, -4.8F, -8.6F, -4.8F, 4.8F, -8.1F, 4.8F, rim, light);
        for (int face = 0; face < 4; face++) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(face * 90.0F));
            for (int tooth = -1; tooth <= 1; tooth++) {
                float center = tooth * 3.2F;
                // The middle tooth is 3.2 tall and the side teeth at x ±3.2 are 2.2 tall.
                float height = tooth == 0 ? 3.2F : 2.2F;
                BoxRenderer.renderBox(matrices, consumer,
                        center - 0.8F, -10.0F - height, -4.7F,
                        center + 0.8F, -10.0F, -3.9F, shell, light);
                // A pale tip sits directly above each tooth's top edge and always glows.
                BoxRenderer.renderBox(matrices, consumer,
                        center - 0.45F, -10.5F - height, -4.6F,
                        center + 0.45F, -10.0F - height, -4.0F, 0xFFF3B0, BoxRenderer.FULL_BRIGHT_LIGHT);
            }
            // Gem on each face pulses towards white over time
            float pulse = 0.75F + 0.25F * class_3532.method_15374(time * 0.2F + face);
            // pulse stays within 0.5 to 1, so the blend weight 1 - pulse stays within 0 to 0.5 and
            // a gem never goes more than halfway to white; adding face shifts each face's phase,
            // and gems needs one colour for each of the four faces.
            BoxRenderer.renderBox(matrices, consumer, -0.8F, -9.6F, -4.9F, 0.8F, -8.6F, -4.7F,
                    BoxRenderer.lerpColor(gems[face], 0xFFFFFF, 1.0F - pulse), BoxRenderer.FULL_BRIGHT_LIGHT);
            matrices.method_22909();
        }
    }

    private static void renderHeadphones(class_4587 matrices, class_4588 consumer, int light, float time) {
        int bright = 0xC9963A;
        int mid = 0x8E5A2A;
        int deep = 0x3A2614;
        // A headband plus two vertical arms that reach down to the ear cups.
        BoxRenderer.renderBox(matrices, consumer, -4.9F, -9.2F, -0.8F, 4.9F, -8.4F, 0.8F, bright, light);
        BoxRenderer.renderBox(matrices, consumer, -5.3F, -8.6F, -0.8F, -4.5F, -5.2F, 0.8F, bright, light);
        BoxRenderer.renderBox(matrices, consumer, 4.5F, -8.6F, -0.8F, 5.3F, -5.2F, 0.8F, bright, light);
        for (int side = -1; side <= 1; side += 2) {
            // The left cup spans -6.4 to -4.4 and the right cup spans 4.4 to 6.4.
            float minX = side < 0 ? -6.4F : 4.4F;
            float maxX = side < 0 ? -4.4F : 6.4F;
            BoxRenderer.renderBox(matrices, consumer, minX, -5.8F, -2.4F, maxX, -1.2F, 2.4F, mid, light);
            // A 0.3-wide plate sits on each cup's outermost side, at -6.7 to -6.4 on the left and
            // 6.4 to 6.7 on the right.
            BoxRenderer.renderBox(matrices, consumer, side < 0 ? minX - 0.3F : maxX, -5.0F, -1.6F,
                    (side < 0 ? minX - 0.3F : maxX) + 0.3F, -2.0F, 1.6F, deep, light);
            matrices.method_22903();
            // The pivot sits 0.45 beyond the cup's outer side, and dividing by 16 matches the box
            // scale, so -0.21875 equals -3.5/16, the middle of the cup's -5.8 to -1.2 height.
            matrices.method_46416((side < 0 ? minX - 0.45F : maxX + 0.45F) / 16.0F, -0.21875F, 0.0F);
            // Turns 4° per time unit about X, and the side sign makes the two fans spin in
            // opposite directions.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(time * 4.0F * side));
            // Eight slats sit 45° apart, and each is pushed and popped so the rotations don't
            // build on one another.
            for (int slat = 0; slat < 8; slat++) {
                matrices.method_22903();
                matrices.method_22907(class_7833.field_40714.rotationDegrees(slat * 45.0F));
                BoxRenderer.renderBox(matrices, consumer, -0.25F, -2.1F, -0.35F, 0.25F, -1.2F, 0.35F, bright, light);
                matrices.method_22909();
            }
            BoxRenderer.renderBox(matrices, consumer, -0.3F, -1.3F, -1.3F, 0.3F, 1.3F, 1.3F, bright, light);
            matrices.method_22909();
        }
    }

    private static void renderFaceMask(class_4587 matrices, class_4588 consumer, int light) {
        int rubber = 0x111111;
        int mouth = 0x6E1010;
        int teeth = 0xFFFFFF;
        int cheek = 0xFF8FA3;
        // The mask is a layer 0.1 thick; every box passes back first as the smaller z.
        float front = -4.06F;
        float back = -4.16F;
        for (int side = -1; side <= 1; side += 2) {
            // Eyes centre on x -2 and 2, and each is an arch of three boxes whose middle box rises
            // to -5.6.
            float eyeCenter = side * 2.0F;
            BoxRenderer.renderBox(matrices, consumer, eyeCenter - 1.5F, -5.0F, back, eyeCenter - 0.5F, -4.5F, front, rubber, light);
            BoxRenderer.renderBox(matrices, consumer, eyeCenter - 0.5F, -5.6F, back, eyeCenter + 0.5F, -5.0F, front, rubber, light);
            BoxRenderer.renderBox(matrices, consumer, eyeCenter + 0.5F, -5.0F, back, eyeCenter + 1.5F, -4.5F, front, rubber, light);
            // Cheeks shift by 0.4 times side, so the left cheek spans -3.8 to -2.2 and the right
            // spans 1.0 to 2.6.
            BoxRenderer.renderBox(matrices, consumer, eyeCenter - 1.4F + side * 0.4F, -3.4F, back,
                    eyeCenter + 0.2F + side * 0.4F, -2.8F, front, cheek, light);
        }
        BoxRenderer.renderBox(matrices, consumer, -3.2F, -2.6F, back, 3.2F, -2.0F, front, rubber, light);
        BoxRenderer.renderBox(matrices, consumer, -2.8F, -2.0F, back, 2.8F, -0.6F, front, mouth, light);
        // Reaches 0.02 beyond the shared back plane, so its face is not level with the mouth box
        // it overlaps.
        BoxRenderer.renderBox(matrices, consumer, -2.4F, -2.0F, back - 0.02F, 2.4F, -1.5F, front, teeth, light);
        BoxRenderer.renderBox(matrices, consumer, -3.6F, -3.0F, back, -3.0F, -2.4F, front, rubber, light);
        BoxRenderer.renderBox(matrices, consumer, 3.0F, -3.0F, back, 3.6F, -2.4F, front, rubber, light);
    }

    private static void renderHair(class_4587 matrices, class_4588 consumer, int light) {
        int primary = switch (Modules.beautifulHair.getCurrentMode()) {
            case "Blonde" -> 0xE6C66A;
            case "Black" -> 0x1A1410;
            case "Pink" -> 0xF08AC4;
            default -> 0x6B4024;
        };
        // Blends primary 0.25 toward black for the side locks and the lower back piece.
        int shadow = BoxRenderer.lerpColor(primary, 0x000000, 0.25F);
        BoxRenderer.renderBox(matrices, consumer, -4.7F, -8.9F, -4.7F, 4.7F, -7.4F, 4.7F, primary, light);
        BoxRenderer.renderBox(matrices, consumer, -4.7F, -7.4F, -4.7F, 1.5F, -6.4F, -4.3F, primary, light);
        BoxRenderer.renderBox(matrices, consumer, -4.75F, -7.4F, -4.3F, -4.3F, 0.5F, 4.7F, shadow, light);
        BoxRenderer.renderBox(matrices, consumer, 4.3F, -7.4F, -4.3F, 4.75F, 0.5F, 4.7F, shadow, light);
        BoxRenderer.renderBox(matrices, consumer, -4.7F, -7.4F, 4.3F, 4.7F, 3.5F, 4.9F, primary, light);
        BoxRenderer.renderBox(matrices, consumer, -4.2F, 3.5F, 4.4F, 4.2F, 6.5F, 4.95F, shadow, light);
        // Five tassels sit 1.9 apart starting at x -4.2, and tassel % 2 makes odd tassels end at
        // 6.6 and even ones at 7.6.
        for (int tassel = 0; tassel < 5; tassel++) {
            BoxRenderer.renderBox(matrices, consumer, -4.2F + tassel * 1.9F, 6.5F, 4.45F,
                    -3.2F + tassel * 1.9F, 7.6F - (tassel % 2), 4.9F, shadow, light);
        }
    }

    public static void renderCape(class_4587 matrices, class_4588 consumer, int light, class_10055 state, float time) {
        // Everything below stays inside this push and is popped at the end, so the cape's
        // transforms never reach later drawing.
        matrices.method_22903();
        matrices.method_46416(0.0F, 0.0F, 0.13125F);
        // Tilt the cape back by the player's movement, clamped to 70 degrees
        float swing = 6.0F + state.field_53537 / 2.0F + state.field_53536;
        // The tilt is 6 plus half of field_53537 plus field_53536, clamped to 0 to 70 degrees
        // about X; for example 6 + 20/2 + 5 gives 21.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_15363(swing, 0.0F, 70.0F)));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(state.field_53538 / 2.0F));
        int strips = 8;
        for (int index = 0; index < strips; index++) {
            // Eight strips, each 2 tall, stack from 0 down to 16.
            float top = index * 2.0F;
            float bottom = top + 2.0F;
            // fraction is index/7, so strip 7 reaches the far end of each gradient; strips must
            // stay above 1 or this divides by zero.
            float fraction = (float) index / (strips - 1);
            // The wave grows with fraction, so strip 0 stays flat while strip 7 moves ±0.25 in z,
            // with the phase stepping 0.6 per strip.
            float wave = class_3532.method_15374(time * 0.15F + index * 0.6F) * 0.25F * fraction;
            int color = switch (Modules.cape.getCurrentMode()) {
                case "Ice" -> BoxRenderer.lerpColor(0xE8F8FF, 0x5FB8F0, fraction);
                case "Galaxy" -> BoxRenderer.lerpColor(0x1A0E3A, 0x3A1A6E, fraction);
                case "Fire" -> BoxRenderer.lerpColor(0xFFD447, 0xB3260A, fraction);
                case "Rainbow" -> RainbowColors.colorAt(fraction);
                default -> 0x0E0D14;
            };
            // Only Fire and Rainbow glow, so priteno, Galaxy and the default use the caller's
            // light.
            boolean bright = Modules.cape.isCurrentMode("Fire") || Modules.cape.isCurrentMode("Rainbow");
            BoxRenderer.renderBox(matrices, consumer, -5.0F, top, wave, 5.0F, bottom, wave + 1.0F, color, bright ? BoxRenderer.FULL_BRIGHT_LIGHT : light);
        }
        // Details sit at z 1.0 to 1.15, the rear face of an unwaved strip, and always use the
        // fixed light.
        switch (Modules.cape.getCurrentMode()) {
            // priteno has no colour case above, so its strips take the default colour; these boxes
            // add three bars plus a full-width stripe at 15 to 15.6.
            case "priteno" -> {
                int brand = 0xA24BFF;
                BoxRenderer.renderBox(matrices, consumer, -2.5F, 3.0F, 1.0F, 2.5F, 4.0F, 1.15F, brand, BoxRenderer.FULL_BRIGHT_LIGHT);
                BoxRenderer.renderBox(matrices, consumer, 1.5F, 4.0F, 1.0F, 2.5F, 9.0F, 1.15F, brand, BoxRenderer.FULL_BRIGHT_LIGHT);
                BoxRenderer.renderBox(matrices, consumer, -2.5F, 9.0F, 1.0F, 2.5F, 10.0F, 1.15F, brand, BoxRenderer.FULL_BRIGHT_LIGHT);
                BoxRenderer.renderBox(matrices, consumer, -5.0F, 15.0F, 1.0F, 5.0F, 15.6F, 1.15F, brand, BoxRenderer.FULL_BRIGHT_LIGHT);
            }
            case "Galaxy" -> {
                // Pseudo-random but fixed star positions, twinkling over time
                for (int star = 0; star < 14; star++) {
                    // Multiplying by 37 and 53 and taking remainders spreads the 14 stars over x
                    // -4.4 to 4.3 and y 0.6 to 15.3 with no randomness; star 1 lands at (-0.7,
                    // 5.9).
                    float sx = -4.4F + ((star * 37) % 88) / 10.0F;
                    float sy = 0.6F + ((star * 53) % 148) / 10.0F;
                    // halfSize varies between 0.18 and 0.30.
                    float halfSize = 0.18F + 0.12F * Math.abs(class_3532.method_15374(time * 0.2F + star));
                    BoxRenderer.renderBox(matrices, consumer, sx - halfSize, sy - halfSize, 1.0F, sx + halfSize, sy + halfSize, 1.15F, 0xFFFFFF, BoxRenderer.FULL_BRIGHT_LIGHT);
                }
            }
            default -> {
            }
        }
        matrices.method_22909();
    }

    public static int[] getPalette() {
        // Returns a new three-colour array on every call, and every mode except Ice shares the
        // first colour.
        return switch (Modules.valkyrieHelm.getCurrentMode()) {
            case "Red" -> new int[]{0xB9C1CA, 0xD9202E, 0xFF5A66};
            case "Green" -> new int[]{0xB9C1CA, 0x23B35A, 0x7FF0A8};
            case "Blue" -> new int[]{0xB9C1CA, 0x2F6BFF, 0x7FB0FF};
            case "Violet" -> new int[]{0xB9C1CA, 0x8A3CFF, 0xC79BFF};
            case "Ice" -> new int[]{0xDDF4FF, 0x9FE0FF, 0xFFFFFF};
            default -> new int[]{0xB9C1CA, 0xF8F8F8, 0xE3E6EA};
        };
    }
}
