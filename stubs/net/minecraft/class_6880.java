/* Stand-in for Minecraft's registry entry: a holder of a value. */
package net.minecraft;

public record class_6880<T>(T comp_349) {}
