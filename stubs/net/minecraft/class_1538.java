/* Stand-in for Minecraft's lightning bolt entity. */
package net.minecraft;

public class class_1538 extends class_1297 {
    public boolean cosmetic;

    public class_1538(class_1937 world) { super(world, "lightning_bolt", 0f, 0f); }

    public void method_29498(boolean cosmetic) { this.cosmetic = cosmetic; }
}
