/* Stand-in for Minecraft's mutable text. */
package net.minecraft;

public class class_5250 extends class_2561 {
    class_5250(String text) { super(text); }

    public class_5250 method_27696(class_2583 style) {
        this.style = style;
        return this;
    }
}
