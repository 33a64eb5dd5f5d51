/* Stand-in for Minecraft's item stack: an item id, whether it is a sword, and its model. */
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    public final class_2960 itemId;

    public class_1799(class_2960 itemId) { this.itemId = itemId; }

    public boolean method_7960() { return itemId == null; }

    public boolean method_31573(class_6862<class_1799> tag) {
        return tag == class_3489.field_42611 && itemId != null && itemId.path().endsWith("_sword");
    }

    public Object method_58694(class_9331<?> component) {
        return component == class_9331.ITEM_MODEL ? itemId : null;
    }

    @Override
    public String toString() { return itemId == null ? "empty" : itemId.toString(); }
}
