/*
 * Stand-in for Minecraft's GUI draw context: records each fill and text with its on-screen
 * position (through the JOML 2D pose stack) and colour.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public record Text(String text, int x, int y, int color) {}

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix3x2fStack method_51448() { return pose; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    private Vector2f at(float x, float y) { return pose.transformPosition(x, y, new Vector2f()); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector2f a = at(x1, y1), b = at(x2, y2);
        fills.add(new Fill(Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)),
                Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y)), color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        // The bottom colour is ignored and the whole box is recorded in colorTop, unlike
        // Minecraft, which draws a vertical gradient from the top colour to the bottom one.
        method_25294(x1, y1, x2, y2, colorTop);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        font.resolveFont(text.getStyle());
        Vector2f p = at(x, y);
        texts.add(new Text(text.getString(), Math.round(p.x), Math.round(p.y), color));
        return x + font.method_27525(text);
    }

    /** The texts drawn whose string contains the given text. */
    public List<Text> textsContaining(String part) {
        List<Text> found = new ArrayList<>();
        for (Text t : texts) if (t.text().contains(part)) found.add(t);
        return found;
    }
}
