/* Stand-in for Minecraft's sky rendering helper. */
package net.minecraft;

public class class_9975 {}
