/* Stand-in for Minecraft's buffer builder storage: the entity buffer source. */
package net.minecraft;

public class class_4599 {
    private final class_4597.class_4598 entities = new class_4597.class_4598();

    public class_4597.class_4598 method_23000() { return entities; }
}
