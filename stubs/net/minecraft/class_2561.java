/* Stand-in for Minecraft's text: a literal string with a style. */
package net.minecraft;

public class class_2561 {
    protected final String text;
    protected class_2583 style = class_2583.field_24360;

    protected class_2561(String text) { this.text = text; }

    public static class_5250 method_43470(String text) { return new class_5250(text); }

    public String getString() { return text; }
    public class_2583 getStyle() { return style; }

    @Override
    public String toString() { return text; }
}
