/* Stand-in for Minecraft's entity model: a root part posed from a render state. */
package net.minecraft;

public abstract class class_583<S extends class_10017> {
    public final class_630 root;

    protected class_583(class_630 root) { this.root = root; }

    public void setAngles(S state) {}
}
