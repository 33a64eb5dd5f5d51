/*
 * Stand-in for Minecraft's keyboard handler: a press queues the key bindings on that key and, with
 * a screen open, goes to the screen.
 */
package net.minecraft;

public class class_309 {
    public void method_1466(long window, int action, class_11908 input) {
        class_310 client = class_310.method_1551();
        if (window != client.method_22683().method_4490() || action != 1) return;
        if (client.field_1755 != null) {
            client.field_1755.keyPressed(input);
            return;
        }
        for (class_304 binding : client.field_1690.keyBindings) {
            if (binding.code == input.comp_4795()) binding.press();
        }
    }
}
