/* Stand-in for Minecraft's block render view (what light is sampled from). */
package net.minecraft;

public interface class_1920 extends class_1922 {}
