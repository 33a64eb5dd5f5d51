/* Stand-in for Minecraft's overlay texture: packed overlay coordinates (hurt flash row). */
package net.minecraft;

public final class class_4608 {
    private class_4608() {}

    /** No flash: u 0, v 10. */
    public static final int field_21444 = method_23625(0, 10);

    public static int method_23625(int u, int v) { return u | v << 16; }
}
