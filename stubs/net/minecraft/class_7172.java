/* Stand-in for Minecraft's option value holder. */
package net.minecraft;

public class class_7172<T> {
    private T field_37868;

    public class_7172(T value) { this.field_37868 = value; }

    public T method_41753() { return field_37868; }
    public void method_41748(T value) { this.field_37868 = value; }
}
