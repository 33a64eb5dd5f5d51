/* Stand-in for Minecraft's fluid state; the flat world holds no fluid. */
package net.minecraft;

public class class_3610 {
    public boolean method_15769() { return true; }
}
