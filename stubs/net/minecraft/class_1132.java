/* Stand-in for Minecraft's integrated server: open to LAN (remote) or not. */
package net.minecraft;

public class class_1132 {
    public boolean method_3860() { return false; }
}
