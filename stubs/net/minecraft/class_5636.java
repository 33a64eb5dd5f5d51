/* Stand-in for Minecraft's camera submersion types: the camera is in air (none). */
package net.minecraft;

public enum class_5636 {
    field_27888
}
