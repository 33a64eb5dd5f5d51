/* Stand-in for Minecraft's click input: where and which button. */
package net.minecraft;

public record class_11907(double x, double y, int button) {}
