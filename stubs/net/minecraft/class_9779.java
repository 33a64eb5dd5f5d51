/* Stand-in for Minecraft's render tick counter: the frame's partial tick. */
package net.minecraft;

public class class_9779 {
    public float tickDelta = 0.5f;

    public float method_60637(boolean ignoreFreeze) { return tickDelta; }
}
