/*
 * The module menu that Right Shift opens: one tab per category, a paged list of that category's
 * modules, and under an expanded row its mode, its settings and its keybind. Every change goes
 * through the module (toggle, cycleMode, cycleOption, keyCode) and is saved at once with
 * Modules.saveConfig. The same layout walk serves drawing and clicking, so a line is clicked
 * exactly where it was drawn. drawGlow is shared with the title screen's nebula.
 */
package com.priteno.carriage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Glass module panel: category tabs, module rows with an easing on/off switch and hover tint,
 * and an expandable part that cycles modes and settings and binds a key.
 */
public class ModMenuScreen extends class_437 {
    private static final int ROW_HEIGHT = 20;
    private static final int LINE_HEIGHT = 12;
    private static final int GLOW_RINGS = 12;

    private final long openTime = class_156.method_658();
    private Category category = Category.VISUALS;
    private int scroll;          // index of the first line shown
    private Module listening;    // module waiting for its next key press, or null

    public ModMenuScreen() {
        super(DrawUtil.titleText("priteno."));
    }

    public boolean shouldPause() {
        return false;
    }

    // ==================== layout ====================

    private enum Part { ROW, MODE, SETTING, KEY }

    /** One line of the list: a module's row or one line of its expanded part. */
    private static final class Line {
        final Part part;
        final Module module;
        final Setting setting;
        int y;

        Line(Part part, Module module, Setting setting) {
            this.part = part;
            this.module = module;
            this.setting = setting;
        }

        int height() {
            return part == Part.ROW ? ROW_HEIGHT : LINE_HEIGHT;
        }
    }

    private int panelLeft() { return (this.field_22789 - panelWidth()) / 2; }
    private int panelTop() { return (this.field_22790 - panelHeight()) / 2; }
    private int panelWidth() { return Math.min(this.field_22789 - 16, 420); }
    private int panelHeight() { return Math.min(this.field_22790 - 12, 280); }
    private int listTop() { return panelTop() + 32; }
    private int listBottom() { return panelTop() + panelHeight() - 20; }

    /** Every line of the current category, in registry order. */
    private List<Line> allLines() {
        List<Line> lines = new ArrayList<>();
        for (Module module : Modules.registry) {
            if (module.category != category) continue;
            lines.add(new Line(Part.ROW, module, null));
            if (!module.expanded) continue;
            if (module.hasModes()) lines.add(new Line(Part.MODE, module, null));
            for (Setting setting : module.settings) lines.add(new Line(Part.SETTING, module, setting));
            lines.add(new Line(Part.KEY, module, null));
        }
        return lines;
    }

    /** The lines that fit from the scroll position down, each given its y. */
    private List<Line> visibleLines(List<Line> lines) {
        // collapsing rows can leave the scroll position past the end
        scroll = Math.max(0, Math.min(scroll, lines.size() - 1));
        List<Line> visible = new ArrayList<>();
        int y = listTop();
        for (int i = scroll; i < lines.size(); i++) {
            Line line = lines.get(i);
            if (y + line.height() > listBottom()) break;
            line.y = y;
            visible.add(line);
            y += line.height();
        }
        return visible;
    }

    /** First line of the previous page: as many lines above the scroll position as fit. */
    private int previousPage(List<Line> lines) {
        int height = listBottom() - listTop();
        int start = scroll;
        while (start > 0 && height - lines.get(start - 1).height() >= 0) {
            height -= lines.get(start - 1).height();
            start--;
        }
        return start;
    }

    private int tabX(Category tab) {
        int x = panelLeft() + 96;
        for (Category c : Category.values()) {
            if (c == tab) break;
            x += tabWidth(c) + 4;
        }
        return x;
    }

    private int tabWidth(Category tab) {
        return this.field_22793.method_27525(DrawUtil.menuText(tab.displayName)) + 14;
    }

    private int upArrowX() { return panelLeft() + panelWidth() - 40; }
    private int downArrowX() { return panelLeft() + panelWidth() - 22; }
    private int arrowY() { return listBottom() + 4; }

    private static boolean inside(double mouseX, double mouseY, int x1, int y1, int x2, int y2) {
        return mouseX >= x1 && mouseX < x2 && mouseY >= y1 && mouseY < y2;
    }

    // ==================== drawing ====================

    public void renderBackground(class_332 context, int mouseX, int mouseY, float delta) {
        // dim the world, easing in as the menu opens
        float intro = DrawUtil.easeOutCubic((class_156.method_658() - openTime) / 300f);
        context.method_25294(0, 0, this.field_22789, this.field_22790, DrawUtil.withAlpha(0xC0050409, intro));
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        this.renderBackground(context, mouseX, mouseY, delta);

        int left = panelLeft();
        int top = panelTop();
        int right = left + panelWidth();
        int bottom = top + panelHeight();

        // glass panel
        DrawUtil.drawRoundedRect(context, left, top, right, bottom, 10, 0xE00E0B18);
        DrawUtil.drawRoundedOutline(context, left, top, right, bottom, 10, 0x40FFFFFF);

        // wordmark
        context.method_51448().pushMatrix();
        context.method_51448().translate(left + 12, top + 9);
        context.method_51448().scale(1.5f, 1.5f);
        context.method_51439(this.field_22793, DrawUtil.titleText("priteno."), 0, 0, 0xFFFFFFFF, false);
        context.method_51448().popMatrix();

        // category tabs
        for (Category tab : Category.values()) {
            int x = tabX(tab);
            boolean selected = tab == category;
            boolean hovered = inside(mouseX, mouseY, x, top + 7, x + tabWidth(tab), top + 23);
            DrawUtil.drawRoundedRect(context, x, top + 7, x + tabWidth(tab), top + 23, 6,
                    selected ? 0xE02A1F48 : hovered ? 0x30FFFFFF : 0x18FFFFFF);
            if (selected) DrawUtil.drawRoundedOutline(context, x, top + 7, x + tabWidth(tab), top + 23, 6, 0xFFA98BFF);
            context.method_51439(this.field_22793, DrawUtil.menuText(tab.displayName), x + 7, top + 11,
                    selected || hovered ? 0xFFFFFFFF : 0xFFB9B2D6, false);
        }
        context.method_25294(left + 8, top + 28, right - 8, top + 29, 0x20FFFFFF);

        List<Line> lines = allLines();
        List<Line> visible = visibleLines(lines);
        for (Line line : visible) {
            if (line.part == Part.ROW) drawRow(context, line, mouseX, mouseY);
            else drawDetail(context, line, mouseX, mouseY);
        }

        // footer: the page arrows when there is more to see
        boolean canGoUp = scroll > 0;
        boolean canGoDown = !visible.isEmpty() && lines.indexOf(visible.get(visible.size() - 1)) < lines.size() - 1;
        drawArrow(context, "▲", upArrowX(), canGoUp, mouseX, mouseY);
        drawArrow(context, "▼", downArrowX(), canGoDown, mouseX, mouseY);
    }

    /** Module row: expand marker, name, description and the on/off switch. */
    private void drawRow(class_332 context, Line line, int mouseX, int mouseY) {
        Module module = line.module;
        int x1 = panelLeft() + 8;
        int x2 = panelLeft() + panelWidth() - 8;
        int y1 = line.y;
        int y2 = line.y + ROW_HEIGHT - 2;

        // ease the hover tint and the switch toward their targets
        boolean hovered = inside(mouseX, mouseY, x1, y1, x2, y2);
        module.hoverProgress += ((hovered ? 1f : 0f) - module.hoverProgress) * 0.25f;
        module.animationProgress += ((module.enabled ? 1f : 0f) - module.animationProgress) * 0.2f;
        float hover = module.hoverProgress;
        float on = module.animationProgress;

        DrawUtil.drawRoundedRect(context, x1, y1, x2, y2, 6, DrawUtil.lerpColor(0x50141220, 0xC02A1F48, hover));
        if (hover > 0.01f) DrawUtil.drawRoundedOutline(context, x1, y1, x2, y2, 6, DrawUtil.withAlpha(0xFFA98BFF, hover));

        context.method_51439(this.field_22793, DrawUtil.menuText(module.expanded ? "▾" : "▸"), x1 + 5, y1 + 5,
                0xFF8D86A8, false);
        context.method_51439(this.field_22793, DrawUtil.menuText(module.name), x1 + 16, y1 + 2,
                DrawUtil.lerpColor(0xFFB9B2D6, 0xFFFFFFFF, Math.max(on, hover)), false);
        drawSmall(context, module.description, x1 + 16, y1 + 11, 0xFF8D86A8);

        // switch: the knob snaps out and settles, by the same curve both ways
        float slide = module.enabled ? DrawUtil.easeOutCubic(on) : DrawUtil.easeInCubic(on);
        int pillX = x2 - 28;
        int pillY = y1 + 4;
        DrawUtil.drawRoundedRect(context, pillX, pillY, pillX + 20, pillY + 10, 5, DrawUtil.lerpColor(0xFF3A3550, 0xFF8A5CFF, on));
        int knobX = pillX + 2 + Math.round(10 * slide);
        DrawUtil.drawRoundedRect(context, knobX, pillY + 2, knobX + 6, pillY + 8, 3, 0xFFFFFFFF);

        class_2561 state = DrawUtil.menuText(module.enabled ? "ON" : "OFF");
        context.method_51439(this.field_22793, state, pillX - 5 - this.field_22793.method_27525(state), pillY + 1,
                DrawUtil.lerpColor(0xFF8D86A8, 0xFFC9B8FF, on), false);
    }

    /** A line of the expanded part: "Mode: x", "Setting: x" or "Key: x". */
    private void drawDetail(class_332 context, Line line, int mouseX, int mouseY) {
        int x1 = panelLeft() + 14;
        int x2 = panelLeft() + panelWidth() - 14;
        boolean hovered = inside(mouseX, mouseY, x1, line.y, x2, line.y + LINE_HEIGHT);
        context.method_25294(x1, line.y, x2, line.y + LINE_HEIGHT, hovered ? 0x402A1F48 : 0x400B0816);
        context.method_25294(x1, line.y, x1 + 1, line.y + LINE_HEIGHT, 0x808A5CFF);
        context.method_51439(this.field_22793, DrawUtil.menuText(detailText(line)), x1 + 12, line.y + 2,
                hovered ? 0xFFFFFFFF : 0xFFC9B8FF, false);
    }

    private String detailText(Line line) {
        return switch (line.part) {
            case MODE -> "Mode: " + line.module.getCurrentMode();
            case SETTING -> line.setting.name + ": " + line.setting.getCurrentOption();
            case KEY -> "Key: " + (listening == line.module ? "..." : KeyBindings.keyName(line.module.keyCode));
            case ROW -> line.module.name;
        };
    }

    private void drawArrow(class_332 context, String arrow, int x, boolean active, int mouseX, int mouseY) {
        boolean hovered = active && inside(mouseX, mouseY, x, arrowY(), x + 16, arrowY() + 13);
        DrawUtil.drawRoundedRect(context, x, arrowY(), x + 16, arrowY() + 13, 4, hovered ? 0xE02A1F48 : 0x20FFFFFF);
        // the arrow itself only shows when there is somewhere to go
        if (active) context.method_51439(this.field_22793, DrawUtil.menuText(arrow), x + 5, arrowY() + 3, 0xFFFFFFFF, false);
    }

    /** Three-quarter size menu text, for descriptions and the footer. */
    private void drawSmall(class_332 context, String text, int x, int y, int color) {
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        context.method_51448().scale(0.75f, 0.75f);
        context.method_51439(this.field_22793, DrawUtil.menuText(text), 0, 0, color, false);
        context.method_51448().popMatrix();
    }

    /**
     * Soft radial glow: concentric discs from the rim inward, each adding the same thin layer of
     * colour, so the glow fades evenly from the full alpha at the centre to nothing at the radius.
     */
    public static void drawGlow(class_332 context, float centerX, float centerY, int radius, int argbColor, float alpha) {
        int color = DrawUtil.withAlpha(argbColor, alpha / GLOW_RINGS);
        if (color >>> 24 == 0) return;
        for (int ring = 0; ring < GLOW_RINGS; ring++) {
            fillDisc(context, centerX, centerY, radius * (GLOW_RINGS - ring) / (float) GLOW_RINGS, color);
        }
    }

    /** A disc of a dozen horizontal bands; a faint glow layer hides the steps. */
    private static void fillDisc(class_332 context, float centerX, float centerY, float radius, int color) {
        int bands = 12;
        float bandHeight = 2f * radius / bands;
        for (int i = 0; i < bands; i++) {
            float top = -radius + i * bandHeight;
            float middle = top + bandHeight / 2f;
            float halfWidth = (float) Math.sqrt(Math.max(0f, radius * radius - middle * middle));
            context.method_25294(Math.round(centerX - halfWidth), Math.round(centerY + top),
                    Math.round(centerX + halfWidth), Math.round(centerY + top + bandHeight), color);
        }
    }

    // ==================== input ====================

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // a click while waiting for a key just stops waiting
        if (listening != null) {
            listening = null;
            return true;
        }
        int top = panelTop();

        for (Category tab : Category.values()) {
            int x = tabX(tab);
            if (button == 0 && inside(mouseX, mouseY, x, top + 7, x + tabWidth(tab), top + 23)) {
                category = tab;
                scroll = 0;
                return true;
            }
        }

        List<Line> lines = allLines();
        List<Line> visible = visibleLines(lines);

        if (button == 0 && inside(mouseX, mouseY, upArrowX(), arrowY(), upArrowX() + 16, arrowY() + 13)) {
            scroll = previousPage(lines);
            return true;
        }
        if (button == 0 && inside(mouseX, mouseY, downArrowX(), arrowY(), downArrowX() + 16, arrowY() + 13)) {
            int next = visible.isEmpty() ? lines.size() : lines.indexOf(visible.get(visible.size() - 1)) + 1;
            if (next < lines.size()) scroll = next;
            return true;
        }

        int x1 = panelLeft() + 8;
        int x2 = panelLeft() + panelWidth() - 8;
        for (Line line : visible) {
            if (!inside(mouseX, mouseY, x1, line.y, x2, line.y + line.height())) continue;
            Module module = line.module;
            switch (line.part) {
                case ROW -> {
                    if (button == 0) {
                        // through toggle, so the module's hook runs (exclusive larps, the car)
                        module.toggle();
                        Modules.saveConfig();
                    } else if (button == 1) {
                        module.expanded = !module.expanded;
                        if (module.expanded) revealExpanded(module);
                    }
                }
                case MODE -> {
                    if (button != 0) return false;
                    module.cycleMode(1);
                    Modules.saveConfig();
                }
                case SETTING -> {
                    if (button != 0) return false;
                    line.setting.cycleOption(1);
                    Modules.saveConfig();
                }
                case KEY -> {
                    if (button != 0) return false;
                    listening = module;
                }
            }
            return true;
        }
        return false;
    }

    /** Scrolls just far enough that a newly expanded part is on screen, keeping its row in view. */
    private void revealExpanded(Module module) {
        List<Line> lines = allLines();
        int row = -1;
        int last = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).module != module) continue;
            if (row < 0) row = i;
            last = i;
        }
        while (scroll < row && !visibleLines(lines).contains(lines.get(last))) scroll++;
    }

    public boolean keyPressed(class_11908 input) {
        if (listening != null) {
            // the next key becomes the bind; Escape clears it instead of closing the menu
            int key = input.comp_4795();
            listening.keyCode = key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE ? -1 : key;
            listening = null;
            Modules.saveConfig();
            return true;
        }
        return super.keyPressed(input);
    }
}
