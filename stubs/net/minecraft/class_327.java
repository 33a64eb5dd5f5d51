/*
 * Stand-in for Minecraft's text renderer: widths derived from the text (6 pixels a character),
 * fonts resolved against the resources (a missing font file is reported), and world-space text
 * drawn as one quad a character into a "text" layer and recorded in the frame.
 */
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public int method_1727(String text) { return text.length() * 6; }

    public int method_27525(class_2561 text) {
        resolveFont(text.getStyle());
        return method_1727(text.getString());
    }

    void resolveFont(class_2583 style) {
        if (style.font() instanceof class_11719.class_11721 resource) {
            class_2960 id = resource.id();
            class_310.method_1551().requireAsset(id.namespace(), "font/" + id.path() + ".json");
        }
    }

    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
                            class_4597 consumers, class_6415 layerType, int background, int light) {
        class_4588 buffer = consumers.method_73477(new class_1921("text", null));
        for (int i = 0; i < text.length() * 4; i++) buffer.method_22918(pose, x + i / 4 * 6, y, 0);
        Vector3f at = pose.transformPosition(x, y, 0, new Vector3f());
        class_310.method_1551().frame.worldTexts.add(String.format(java.util.Locale.ROOT, "%s colour %08X at (%.2f, %.2f, %.2f)",
                text, color, at.x, at.y, at.z));
        return (int) x + method_1727(text);
    }

    public enum class_6415 {
        field_33993
    }
}
