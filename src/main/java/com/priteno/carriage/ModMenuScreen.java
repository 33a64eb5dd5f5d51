package com.priteno.carriage;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** PLACEHOLDER, being written. */
public class ModMenuScreen extends class_437 {
    public ModMenuScreen() { super(class_2561.method_43470("priteno")); }

    public static void drawGlow(class_332 context, float centerX, float centerY, int radius, int argbColor, float alpha) {}
}
