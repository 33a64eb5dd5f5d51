/* Stand-in for Minecraft's item owner: the entity that holds an item being drawn. */
package net.minecraft;

public interface class_11566 {
    class_1309 method_72393();
}
