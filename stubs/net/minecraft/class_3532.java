/* Stand-in for Minecraft's math helper (MathHelper): the functions the mod calls. */
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    /**
     * Exact Math.sin and Math.cos here, unlike Minecraft, which reads sine from a precomputed
     * table, so its values can differ slightly.
     */
    public static float method_15374(float x) { return (float) Math.sin(x); }
    public static float method_15362(float x) { return (float) Math.cos(x); }
    public static float method_15355(float x) { return (float) Math.sqrt(x); }
    public static int method_15357(double x) { return (int) Math.floor(x); }
    public static int method_15375(float x) { return (int) Math.floor(x); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_16436(double t, double a, double b) { return a + t * (b - a); }
    public static float method_16439(float t, float a, float b) { return a + t * (b - a); }

    public static float method_15393(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    public static float method_17821(float t, float a, float b) {
        return a + t * method_15393(b - a);
    }

    /** HSV (each 0..1) to packed RGB. */
    public static int method_15369(float hue, float saturation, float value) {
        return java.awt.Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }
}
