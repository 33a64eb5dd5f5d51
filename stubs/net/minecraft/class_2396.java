/* Stand-in for Minecraft's particle type; vanilla types are shown by their intermediary name. */
package net.minecraft;

public class class_2396<T extends class_2394> {
    private final String name;

    public class_2396(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
