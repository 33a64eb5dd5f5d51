/* Stand-in for Minecraft's item tags: swords. */
package net.minecraft;

public final class class_3489 {
    private class_3489() {}

    public static final class_6862<class_1799> field_42611 = new class_6862<>(class_2960.method_60655("minecraft", "swords"));
}
