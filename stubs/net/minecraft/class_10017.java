/* Stand-in for Minecraft's entity render state: what a frame draws of an entity. */
package net.minecraft;

public class class_10017 {
    public float field_53328;
    public boolean field_53333;
    public double x, y, z;
    /** The stand-in's name for the entity drawn. */
    public String entityName;
}
