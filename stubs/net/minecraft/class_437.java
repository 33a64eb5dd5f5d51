/*
 * Stand-in for Minecraft's screen: size, client and font set when shown; children that take
 * clicks; Escape closes it.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final List<Object> children = new ArrayList<>();
    private final class_2561 title;

    protected class_437(class_2561 title) { this.title = title; }

    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T> T method_25429(T child) {
        children.add(child);
        return child;
    }

    public void tick() {}

    public boolean shouldPause() { return true; }

    public void renderBackground(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        renderBackground(context, mouseX, mouseY, delta);
        // Drawing the title here goes beyond Minecraft's screen, which renders only its drawable
        // children and leaves the title to subclasses.
        context.method_51439(field_22793, title, (field_22789 - field_22793.method_27525(title)) / 2, 15, 0xFFFFFFFF, true);
        for (Object child : children) if (child instanceof class_4264 w) w.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Object child : children) {
            if (child instanceof class_4264 w && w.contains(mouseX, mouseY)) {
                w.onPress(new class_11907(mouseX, mouseY, button));
                return true;
            }
        }
        return false;
    }

    public boolean keyPressed(class_11908 input) {
        if (input.comp_4795() == 256) {
            field_22787.method_1507(null);
            return true;
        }
        return false;
    }
}
