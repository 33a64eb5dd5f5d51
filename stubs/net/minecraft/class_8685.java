/* Stand-in for Minecraft's skin textures: the arm model. */
package net.minecraft;

public record class_8685(class_7920 comp_1629) {}
