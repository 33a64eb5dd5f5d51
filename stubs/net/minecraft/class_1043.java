/* Stand-in for Minecraft's texture backed by a native image. */
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    public final String label;
    public final class_1011 image;

    public class_1043(Supplier<String> label, class_1011 image) {
        this.label = label.get();
        this.image = image;
    }
}
