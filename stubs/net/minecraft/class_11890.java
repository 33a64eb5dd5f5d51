/* Stand-in for Minecraft's player-like (avatar) entity. */
package net.minecraft;

public class class_11890 extends class_1309 {
    public class_11890(class_1937 world, String typeName) {
        super(world, typeName, 0.6f, 1.8f, 20f);
    }
}
