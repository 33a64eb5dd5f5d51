/* Stand-in for Minecraft's client-side player base class. */
package net.minecraft;

public class class_742 extends class_1657 {
    public class_742(class_1937 world, String typeName) { super(world, typeName); }
}
