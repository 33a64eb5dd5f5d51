/*
 * Draws a pair of mirrored wings out of BoxRenderer boxes into the given matrix stack and vertex
 * consumer. renderWings reads the selected style and flap speed from Modules, then positions and
 * swings each wing. It hands the drawing to one of three builders: layered feathers,
 * quill-and-vane rows, or butterfly panels. Every builder wraps its own rotations in matching
 * method_22903/method_22909 calls, so transforms never carry over between feathers or between the
 * two wings.
 */
package com.priteno.carriage;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_7833;

public final class WingRenderer {
    private WingRenderer() {
    }

    public static void renderWings(class_4587 matrices, class_4588 vertexConsumer, int light, float time, boolean sneaking) {
        String mode = Modules.wings.getCurrentMode();
        float speed;
        // Any flap speed value other than "Slow" or "Fast" falls through to the middle rate of
        // 0.18.
        switch (Modules.flapSpeed.getCurrentOption()) {
            case "Slow":
                speed = 0.1F;
                break;
            case "Fast":
                speed = 0.32F;
                break;
            default:
                speed = 0.18F;
        }

        float flap = class_3532.method_15374(time * speed);

        // side is -1 for one wing and 1 for the mirrored one
        for(int side = -1; side <= 1; side += 2) {
            // The flap term flap*0.5+0.5 swings the spread between -18 and -40 degrees as flap
            // goes from -1 to 1. With flap 0 and side 1, for example, it gives -18-11 = -29, and
            // side -1 mirrors that to 29. Sneaking adds another 20 degrees in the same direction.
            float spread = (float)side * (-18.0F - 22.0F * (flap * 0.5F + 0.5F)) + (sneaking ? (float)side * -20.0F : 0.0F);
            // Each wing gets its own push/pop, so the second wing starts from the caller's
            // transform and not from the first wing's.
            matrices.method_22903();
            // Only the x offset is multiplied by side, so the two wings sit symmetrically left and
            // right at the same height and depth.
            matrices.method_46416((float)side * 1.2F / 16.0F, 2.5F / 16.0F, 2.3F / 16.0F);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(spread));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-8.0F));
            // An unrecognised style name draws the default layered wing.
            switch (mode) {
                case "Phoenix":
                    // Phoenix is the only style that passes BoxRenderer.FULL_BRIGHT_LIGHT instead of
                    // light and turns on the length pulse.
                    renderWingLayer(matrices, vertexConsumer, side, time, 16734738, 16766282, BoxRenderer.FULL_BRIGHT_LIGHT, true);
                    break;
                case "Demon":
                    renderFeatherRow(matrices, vertexConsumer, light, side, 2755086, 6164248, 1705224, light);
                    break;
                case "Dragon":
                    renderFeatherRow(matrices, vertexConsumer, light, side, 998186, 1997391, 666141, light);
                    break;
                case "Void":
                    renderWingLayer(matrices, vertexConsumer, side, time, 722962, 10178047, light, false);
                    break;
                case "Butterfly":
                    renderButterflyWings(matrices, vertexConsumer, side, time);
                    break;
                default:
                    renderWingLayer(matrices, vertexConsumer, side, time, 16250868, 14212322, light, false);
            }

            matrices.method_22909();
        }

    }

    /**
     * Builds three stacked rows of 7, 6 and 5 feathers, 18 in all. Each feather is a wide base box
     * plus a narrower tip box, fanned out by angle.
     */
    private static void renderWingLayer(class_4587 matrices, class_4588 vertexConsumer, int side, float time, int rootColor, int midColor, int light, boolean phoenix) {
        int rows = 3;

        for(int row = 0; row < rows; ++row) {
            int featherCount = 7 - row;

            for(int i = 0; i < featherCount; ++i) {
                // featherCount is at least 5, so the divisor is never zero and offset runs from 0
                // to 1 across the row.
                float offset = (float)i / (float)(featherCount - 1);
                float angle = 18.0F + offset * 82.0F;
                // The base length grows by row (9, 13, 17), and the last feather in a row is cut
                // to 65%. For row 0 that gives 9*0.65 = 5.85.
                float length = (row == 0 ? 9.0F : (row == 1 ? 13.0F : 17.0F)) * (1.0F - offset * 0.35F);
                if (phoenix) {
                    length *= 1.0F + 0.06F * class_3532.method_15374(time * 0.7F + (float)i + (float)row);
                }

                matrices.method_22903();
                // Each row is pushed back a little along z, so the longer rows sit behind the
                // shorter ones.
                matrices.method_46416(0.0F, 0.0F, (float)row * 0.35F / 16.0F);
                matrices.method_22907(class_7833.field_40718.rotationDegrees((float)side * angle));
                float width = 1.1F - (float)row * 0.15F;
                // The blend factor peaks at 0.8, at row 2 with offset 1, so feathers never fully
                // reach midColor.
                int featherColor = BoxRenderer.lerpColor(rootColor, midColor, (float)row / 2.0F * 0.6F + offset * 0.2F);
                int tipColor = phoenix ? 16774048 : midColor;
                // The base box covers the inner 75% of the length. The tip box below continues
                // from there to the full length at 80% of the width.
                BoxRenderer.renderBox(matrices, vertexConsumer, -width, -length * 0.75F, 0.0F, width, 0.0F, 0.35F, featherColor, light);
                BoxRenderer.renderBox(matrices, vertexConsumer, -width * 0.8F, -length, 0.0F, width * 0.8F, -length * 0.75F, 0.35F, tipColor, light);
                matrices.method_22909();
            }
        }

    }

    /**
     * Draws four quills at fixed angles and lengths, with four vane boxes filling each gap between
     * neighbouring quills.
     */
    private static void renderFeatherRow(class_4587 matrices, class_4588 vertexConsumer, int light, int side, int quill, int vane, int tip, int vaneLight) {
        float[] angles = new float[]{20.0F, 45.0F, 70.0F, 95.0F};
        float[] lengths = new float[]{16.0F, 18.0F, 15.0F, 11.0F};

        for(int series = 0; series < angles.length; ++series) {
            // The last series has no series+1 entry, so it gets a quill but no following vanes.
            // This also keeps the index in bounds.
            if (series < angles.length - 1) {
                for(int i = 0; i < 4; ++i) {
                    // blend takes the values 0.125, 0.375, 0.625 and 0.875. Vanes are therefore
                    // spread inside the gap and never placed exactly on a quill.
                    float blend = ((float)i + 0.5F) / 4.0F;
                    float angle = class_3532.method_16439(blend, angles[series], angles[series + 1]);
                    float length = class_3532.method_16439(blend, lengths[series], lengths[series + 1]);
                    matrices.method_22903();
                    matrices.method_22907(class_7833.field_40718.rotationDegrees((float)side * angle));
                    BoxRenderer.renderBox(matrices, vertexConsumer, -1.6F, -length * 0.92F, 0.05F, 1.6F, 0.0F, 0.2F, vane, vaneLight);
                    matrices.method_22909();
                }
            }

            matrices.method_22903();
            matrices.method_22907(class_7833.field_40718.rotationDegrees((float)side * angles[series]));
            BoxRenderer.renderBox(matrices, vertexConsumer, -0.45F, -lengths[series], -0.1F, 0.45F, 0.0F, 0.4F, quill, light);
            // The tip box starts where the quill ends and extends 1.6 further out.
            BoxRenderer.renderBox(matrices, vertexConsumer, -0.25F, -lengths[series] - 1.6F, -0.05F, 0.25F, -lengths[series], 0.3F, tip, light);
            matrices.method_22909();
        }

    }

    private static void renderButterflyWings(class_4587 matrices, class_4588 vertexConsumer, int side, float time) {
        int[] upper = new int[]{1993727, 3655935, 663370};
        int[] lower = new int[]{16747038, 16763210, 3807749};
        // The upper panel is longer, wider and more forward (40 degrees) than the lower one (115
        // degrees).
        renderWingPanel(matrices, vertexConsumer, side, 40.0F, 14.0F, 8.0F, upper, time);
        renderWingPanel(matrices, vertexConsumer, side, 115.0F, 10.0F, 6.5F, lower, time);
    }

    private static void renderWingPanel(class_4587 matrices, class_4588 vertexConsumer, int side, float angle, float length, float width, int[] colors, float time) {
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40718.rotationDegrees((float)side * angle));
        int segments = 7;

        for(int i = 0; i < segments; ++i) {
            // The panel length is cut into 7 equal slices. Slice i spans i/7 to (i+1)/7 of the
            // length, measured outward along negative y.
            float inner = -length * (float)i / (float)segments;
            float outer = -length * (float)(i + 1) / (float)segments;
            float ratio = ((float)i + 0.5F) / (float)segments;
            // ratio is capped through min(1, ratio*1.1), so the last slice (ratio 6.5/7 ≈ 0.93)
            // uses the cap. The +0.6 keeps a minimum width.
            float segWidth = width * class_3532.method_15374((float)Math.PI * Math.min(1.0F, ratio * 1.1F)) + 0.6F;
            BoxRenderer.renderBox(matrices, vertexConsumer, -segWidth, outer, 0.0F, segWidth, inner, 0.25F, colors[2], BoxRenderer.FULL_BRIGHT_LIGHT);
            // The coloured inner box is inset by 0.7 at the sides and 0.2 at the ends. It sits
            // slightly in front of the colors[2] border box.
            BoxRenderer.renderBox(matrices, vertexConsumer, -segWidth + 0.7F, outer + 0.2F, -0.03F, segWidth - 0.7F, inner - 0.2F, 0.28F, BoxRenderer.lerpColor(colors[0], colors[1], ratio), BoxRenderer.FULL_BRIGHT_LIGHT);
        }

        float shimmer = 0.8F + 0.2F * class_3532.method_15374(time * 0.2F);
        // The eye spot sits at 62% of the panel length. Only its width is scaled by shimmer, and a
        // smaller 0.7-half-size dot is placed in front of it.
        BoxRenderer.renderBox(matrices, vertexConsumer, -1.4F * shimmer, -length * 0.62F - 1.4F, -0.06F, 1.4F * shimmer, -length * 0.62F + 1.4F, 0.31F, 16777215, BoxRenderer.FULL_BRIGHT_LIGHT);
        BoxRenderer.renderBox(matrices, vertexConsumer, -0.7F, -length * 0.62F - 0.7F, -0.08F, 0.7F, -length * 0.62F + 0.7F, 0.33F, 657930, BoxRenderer.FULL_BRIGHT_LIGHT);
        matrices.method_22909();
    }
}
