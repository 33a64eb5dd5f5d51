/* Stand-in for Minecraft's voxel shape: one box, its twelve edges. */
package net.minecraft;

/**
 * One box only; the game's shapes may hold many.
 */
public class class_265 {
    private final double x1, y1, z1, x2, y2, z2;

    public class_265(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.x1 = x1; this.y1 = y1; this.z1 = z1;
        this.x2 = x2; this.y2 = y2; this.z2 = z2;
    }

    public void method_1089(class_259.class_260 consumer) { consumer.consume(x1, y1, z1, x2, y2, z2); }

    public void method_1104(class_259.class_260 consumer) {
        double[] xs = {x1, x2}, ys = {y1, y2}, zs = {z1, z2};
        for (double y : ys) for (double z : zs) consumer.consume(x1, y, z, x2, y, z);
        for (double x : xs) for (double z : zs) consumer.consume(x, y1, z, x, y2, z);
        for (double x : xs) for (double y : ys) consumer.consume(x, y, z1, x, y, z2);
    }
}
