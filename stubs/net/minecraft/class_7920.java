/* Stand-in for Minecraft's skin models (slim, wide). */
package net.minecraft;

public enum class_7920 {
    field_41122, field_41123
}
