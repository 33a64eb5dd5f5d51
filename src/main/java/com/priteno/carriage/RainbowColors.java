package com.priteno.carriage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** PLACEHOLDER, being written. */
public final class RainbowColors {
    private RainbowColors() {}

    public record Circle(long start, class_243 pos, int color) {}
    public record Popup(long start, class_243 pos, float drift, int color, String text) {}

    public static final List<Circle> circles = new ArrayList<>();
    public static final List<Popup> popups = new ArrayList<>();

    public static int colorAt(float offset) { return 0; }
    public static void tick(class_310 client) {}
    public static void renderHud(class_332 graphics) {}
    public static boolean shouldHideCrosshair(class_332 graphics) { return false; }
    public static void onAttack(class_1297 target) {}
}
