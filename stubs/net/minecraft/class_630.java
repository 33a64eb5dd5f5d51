/*
 * Stand-in for Minecraft's model part: pivot, rotation, scale, visibility and child parts. Drawing
 * a visible part writes one box (24 vertices).
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_630 {
    public float field_3657, field_3656, field_3655;
    public float field_3654, field_3675, field_3674;
    public float field_37938 = 1f, field_37939 = 1f, field_37940 = 1f;
    public boolean field_3665 = true;
    public final Map<String, class_630> children = new LinkedHashMap<>();

    public class_630 child(String name) { return children.get(name); }

    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16f, field_3656 / 16f, field_3655 / 16f);
        if (field_3654 != 0f || field_3675 != 0f || field_3674 != 0f) {
            matrices.method_22907(new org.joml.Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (field_37938 != 1f || field_37939 != 1f || field_37940 != 1f) {
            matrices.method_22905(field_37938, field_37939, field_37940);
        }
    }

    public void render(class_4587 matrices, class_4588 buffer) {
        if (!field_3665) return;
        matrices.method_22903();
        method_22703(matrices);
        // Each shown part writes 24 positions of one fixed small box, even with no cuboids, unlike
        // Minecraft, which writes each cuboid's quads with colour, texture, overlay, light and
        // normal.
        for (int i = 0; i < 24; i++) buffer.method_56824(matrices.method_23760(), (i & 1) / 4f, (i >> 1 & 1) / 4f, (i >> 2 & 1) / 4f);
        for (class_630 child : children.values()) child.render(matrices, buffer);
        matrices.method_22909();
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%s scale %.2f rot (%.2f, %.2f, %.2f)",
                field_3665 ? "shown" : "hidden", field_37938, field_3654, field_3675, field_3674);
    }
}
