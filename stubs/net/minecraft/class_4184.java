/* Stand-in for Minecraft's camera: at the local player's eyes, turned by its yaw. */
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    public class_243 method_71156() {
        class_746 player = class_310.method_1551().field_1724;
        return player == null ? class_243.field_1353 : player.method_33571();
    }

    public Quaternionf method_23767() {
        class_746 player = class_310.method_1551().field_1724;
        float yaw = player == null ? 0f : player.method_36454();
        return new Quaternionf().rotationY((float) Math.toRadians(180f - yaw));
    }

    public class_5636 method_19334() { return class_5636.field_27888; }
}
