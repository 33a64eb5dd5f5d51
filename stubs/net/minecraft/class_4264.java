/* Stand-in for Minecraft's pressable widget: a box with a message, drawn and clicked by its screen. */
package net.minecraft;

public abstract class class_4264 {
    private final int x;
    private final int y;
    public int field_22758;
    public int field_22759;
    private final class_2561 message;
    private boolean hovered;

    public class_4264(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public class_2561 method_25369() { return message; }
    public boolean method_25367() { return hovered; }
    /**
     * Empty in this stub, so appendClickableNarrations is never reached, unlike Minecraft's
     * widget, whose narration method fills the builder through it.
     */
    public void method_37021(class_6382 builder) {}

    public boolean contains(double mx, double my) {
        return mx >= x && my >= y && mx < x + field_22758 && my < y + field_22759;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = contains(mouseX, mouseY);
        renderWidget(context, mouseX, mouseY, delta);
    }

    public abstract void onPress(class_11907 click);

    protected abstract void renderWidget(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void appendClickableNarrations(class_6382 builder);
}
