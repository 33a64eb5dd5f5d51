/* Stand-in for Minecraft's dust particle effect: an RGB colour and a size. */
package net.minecraft;

public record class_2390(int color, float scale) implements class_2394 {
    @Override
    public String toString() { return "dust"; }
}
