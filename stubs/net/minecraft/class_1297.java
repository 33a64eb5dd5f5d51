/*
 * Stand-in for Minecraft's entity: id, position (with last tick's), size, yaw, velocity and age,
 * in a flat world. tick() applies velocity, gravity and the ground at y 64.
 */
package net.minecraft;

public class class_1297 {
    private static int nextId = 1;

    private int id = nextId++;
    protected class_1937 world;
    public final String typeName;
    private final float width;
    private final float height;
    private double x, y, z;
    public double field_6014, field_6036, field_5969;
    private double vx, vy, vz;
    private float yaw;
    public int field_6012;
    private boolean removed;

    public class_1297(class_1937 world, String typeName, float width, float height) {
        this.world = world;
        this.typeName = typeName;
        this.width = width;
        this.height = height;
    }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public class_1937 method_73183() { return world; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_17681() { return width; }
    public float method_17682() { return height; }
    public float method_36454() { return yaw; }
    public float method_5791() { return yaw; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public class_243 method_33571() { return new class_243(x, y + height * 0.85, z); }
    public boolean method_18276() { return false; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }
    public void remove() { removed = true; }
    public boolean method_5767() { return false; }
    public boolean method_7325() { return false; }
    /**
     * This stub works out the ground from height alone, while the game keeps an on-ground flag set
     * by movement collisions.
     */
    public boolean method_24828() { return y <= class_1937.GROUND_Y; }
    public class_243 method_18798() { return new class_243(vx, vy, vz); }

    public void method_18800(double vx, double vy, double vz) {
        this.vx = vx;
        this.vy = vy;
        this.vz = vz;
    }

    public class_2561 method_5477() { return class_2561.method_43470(typeName); }

    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_24203(double x, double y, double z) {
        this.x = field_6014 = x;
        this.y = field_6036 = y;
        this.z = field_5969 = z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** One game tick: keep last position, move by velocity, fall to the ground. */
    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        field_6012++;
        x += vx;
        y += vy;
        z += vz;
        // The ground is a flat plane at class_1937.GROUND_Y: an entity at or below it is snapped
        // up and stops falling. The game instead collides the entity with the blocks around it.
        if (y <= class_1937.GROUND_Y) {
            y = class_1937.GROUND_Y;
            vy = 0;
        } else {
            vy -= 0.08;
        }
        vx *= 0.6;
        vz *= 0.6;
    }

    @Override
    public String toString() { return typeName + "#" + id; }
}
