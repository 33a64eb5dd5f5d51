/* Stand-in for Minecraft's player input record: the jump and sneak keys. */
package net.minecraft;

public record class_10185(boolean comp_3163, boolean comp_3164) {}
