/* Stand-in for Minecraft's voxel shapes: the box-edge callback. */
package net.minecraft;

public final class class_259 {
    private class_259() {}

    @FunctionalInterface
    public interface class_260 {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
