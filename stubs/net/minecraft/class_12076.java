/* Stand-in for Minecraft's sky render state: which sky the dimension draws. */
package net.minecraft;

public class class_12076 {
    public class_2874.class_12326 field_64464;
}
