/* Stand-in for Minecraft's render layer: a named draw setup, optionally on one texture. */
package net.minecraft;

public class class_1921 {
    public final String name;
    public final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    @Override
    public boolean equals(Object o) { return o instanceof class_1921 l && l.toString().equals(toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return texture == null ? name : name + "[" + texture + "]"; }
}
