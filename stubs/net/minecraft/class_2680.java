/* Stand-in for Minecraft's block state: a block, solid or air. */
package net.minecraft;

public record class_2680(class_2248 block) {
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) { return block.solid; }

    @Override
    public String toString() { return block.toString(); }
}
