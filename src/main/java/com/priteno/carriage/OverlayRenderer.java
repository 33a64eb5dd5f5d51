package com.priteno.carriage;

import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_638;

/** PLACEHOLDER, being written. */
public final class OverlayRenderer {
    private OverlayRenderer() {}

    public static void tripleT(class_638 world, class_243 pos) {}
    public static void tick(class_638 world) {}
    public static void renderOverlay(class_4587 matrices, class_4597 consumers, class_243 camPos, float tickDelta) {}
}
