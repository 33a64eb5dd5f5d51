/* Stand-in for Minecraft's blocks: the one the mod names, plus the flat world's ground and air. */
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10002 = new class_2248("field_10002", true);
    public static final class_2248 GRASS = new class_2248("grass_block", true);
    public static final class_2248 AIR = new class_2248("air", false);
}
