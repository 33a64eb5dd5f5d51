/* Stand-in for Minecraft's block outline render state: the targeted block and its shape. */
package net.minecraft;

public record class_12074(class_2338 comp_4932, class_265 comp_4935) {}
