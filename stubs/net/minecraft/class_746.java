/* Stand-in for Minecraft's local player: its movement input. */
package net.minecraft;

public class class_746 extends class_742 {
    public final class_744 field_3913 = new class_744();

    public class_746(class_1937 world) { super(world, "local_player"); }

    @Override
    public boolean method_18276() { return field_3913.field_54155.comp_3164(); }
}
