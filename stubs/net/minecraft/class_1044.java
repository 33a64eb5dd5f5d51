/* Stand-in for Minecraft's abstract texture. */
package net.minecraft;

public abstract class class_1044 {}
