/* Stand-in for Minecraft's item render state: the model to draw in a hand, if any. */
package net.minecraft;

public class class_10444 {
    public class_2960 model;

    public void method_65605() { model = null; }
}
