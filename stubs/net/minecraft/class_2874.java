/* Stand-in for Minecraft's dimension type: which sky it draws. */
package net.minecraft;

public record class_2874(class_12326 comp_5220) {
    public enum class_12326 {
        field_64386, NONE
    }
}
