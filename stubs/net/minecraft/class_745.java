/* Stand-in for Minecraft's other (remote) client player. */
package net.minecraft;

public class class_745 extends class_742 {
    public class_745(class_1937 world) { super(world, "player"); }
}
