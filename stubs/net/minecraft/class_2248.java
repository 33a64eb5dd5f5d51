/* Stand-in for Minecraft's block. */
package net.minecraft;

public class class_2248 {
    private final String name;
    /**
     * One flag here; the game checks each side's shape.
     */
    final boolean solid;

    public class_2248(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
    }

    public class_2680 method_9564() { return new class_2680(this); }

    @Override
    public String toString() { return name; }
}
