/* Stand-in for Minecraft's data component type: the item model component. */
package net.minecraft;

public record class_9331<T>(String name) {
    public static final class_9331<class_2960> ITEM_MODEL = new class_9331<>("item_model");
}
