/* Stand-in for Minecraft's game version record: its name. */
package net.minecraft;

public record class_6489(String comp_4025) {}
