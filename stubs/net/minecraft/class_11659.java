/*
 * Stand-in for Minecraft's render command queue, as handed to feature layers: custom geometry is
 * written straight into the frame's buffer source under the given layer.
 */
package net.minecraft;

public class class_11659 {
    private final class_4597 consumers;

    public class_11659(class_4597 consumers) { this.consumers = consumers; }

    public void method_73483(class_4587 matrices, class_1921 layer, CustomGeometry geometry) {
        geometry.render(matrices.method_23760(), consumers.method_73477(layer));
    }

    @FunctionalInterface
    public interface CustomGeometry {
        void render(class_4587.class_4665 pose, class_4588 output);
    }
}
