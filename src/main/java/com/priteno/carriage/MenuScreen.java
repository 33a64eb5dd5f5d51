/*
 * Replaces the title screen with an animated menu: renderBackground paints a gradient, three
 * drifting glows, a star field projected by per-star depth and rising embers, and render then
 * draws a title that grows in and swings horizontally, a tagline, the buttons and two footer
 * lines. Animation is driven by wall-clock seconds since the screen was created, except the stars,
 * whose depth advances a fixed amount per rendered frame and so depends on frame rate. init
 * rebuilds four MenuButton widgets whose actions open other screens or quit, and each button eases
 * its own hover amount for glow and tint.
 */
package com.priteno.carriage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11907;
import net.minecraft.class_155;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4264;
import net.minecraft.class_429;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_5819;
import net.minecraft.class_6382;

/**
 * Animated void-themed main menu: layered mesh-gradient nebula, ambient star
 * field, a spinning, easing-in wordmark and a glass control stack.
 */
public class MenuScreen extends class_442 {
    /**
     * Creation time in milliseconds; elapsedSeconds measures every time-based animation from here,
     * so the title intro replays whenever a new instance is created.
     */
    private final long startTime = class_156.method_658();
    private final List<MenuButton> buttons = new ArrayList<>();

    private static final int PARTICLE_COUNT = 160;
    /**
     * Each row holds normalised screen x and y in 0..1, a depth in (0.05, 1], and a twinkle phase
     * offset.
     */
    private final float[][] particles = new float[PARTICLE_COUNT][5]; // x, y, depth, twinkle phase, spare

    public MenuScreen() {
        class_5819 random = class_5819.method_43047();
        for (float[] particle : particles) {
            particle[0] = random.method_43057();
            particle[1] = random.method_43057();
            // Initial depths fall in 0.2..1.0 and phases in 0..10, so stars neither appear all at
            // once nor twinkle in step.
            particle[2] = 0.2f + random.method_43057() * 0.8f;
            particle[3] = random.method_43057() * 10f;
            particle[4] = random.method_43057();
        }
    }

    private float elapsedSeconds() {
        return (class_156.method_658() - startTime) / 1000f;
    }

    protected void init() {
        // init can run more than once on the same instance, so the list is emptied first to keep
        // buttons from stacking up.
        buttons.clear();

        int buttonWidth = 180;
        int buttonHeight = 22;
        // Buttons are centred horizontally and start just below the vertical middle; rows are 28
        // apart, a 22-pixel button plus a 6-pixel gap.
        int left = this.field_22789 / 2 - buttonWidth / 2;
        int startY = this.field_22790 / 2 + 6;

        addButton(new MenuButton(left, startY, buttonWidth, buttonHeight, "Singleplayer",
                () -> this.field_22787.method_1507(new class_526(this))));
        addButton(new MenuButton(left, startY + 28, buttonWidth, buttonHeight, "Multiplayer",
                () -> this.field_22787.method_1507(new class_500(this))));
        // Options and Quit share the third row, each 87 wide: 87 + 6 gap + 87 fills the 180-pixel
        // column.
        addButton(new MenuButton(left, startY + 56, buttonWidth / 2 - 3, buttonHeight, "Options",
                () -> this.field_22787.method_1507(new class_429(this, this.field_22787.field_1690))));
        addButton(new MenuButton(left + buttonWidth / 2 + 3, startY + 56, buttonWidth / 2 - 3, buttonHeight, "Quit",
                () -> this.field_22787.method_1592()));
    }

    /**
     * Keeps the button in the list render draws from and also registers it as a child of the
     * screen.
     */
    private void addButton(MenuButton button) {
        buttons.add(button);
        this.method_25429(button);
    }

    public void tick() {
    }

    public boolean shouldPause() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }

    public void renderBackground(class_332 context, int mouseX, int mouseY, float delta) {
        float time = elapsedSeconds();

        // vertical base gradient
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xFF0B0816, 0xFF020205);

        // three drifting nebula blobs for an uneven "mesh" feel
        ModMenuScreen.drawGlow(context, this.field_22789 * (0.30f + 0.12f * class_3532.method_15374(time * 0.13f)),
                this.field_22790 * (0.35f + 0.10f * class_3532.method_15362(time * 0.11f)), 220, 0xFF7A3CFF, 0.16f);
        ModMenuScreen.drawGlow(context, this.field_22789 * (0.72f + 0.10f * class_3532.method_15362(time * 0.09f)),
                this.field_22790 * (0.62f + 0.12f * class_3532.method_15374(time * 0.12f)), 240, 0xFF2A6BFF, 0.12f);
        ModMenuScreen.drawGlow(context, this.field_22789 * (0.50f + 0.20f * class_3532.method_15374(time * 0.07f + 1f)),
                this.field_22790 * 0.90f, 200, 0xFFFF3BAA, 0.08f);

        // twinkling star field with depth (slow drift toward camera)
        float centerX = this.field_22789 / 2f;
        float centerY = this.field_22790 / 2f;
        for (float[] particle : particles) {
            // Depth shrinks by 0.0025 per frame, so a star starting at depth 1 takes about 380
            // frames to reach 0.05, when it is reset to the back with a fresh random position.
            particle[2] -= 0.0025f;
            if (particle[2] <= 0.05f) {
                particle[2] = 1f;
                particle[0] = (float) Math.random();
                particle[1] = (float) Math.random();
            }
            // Perspective projection: the offset from centre is divided by depth, so a star at x =
            // 0.75 and depth 0.5 on an 800-wide screen lands at 400 + 0.25·800/0.5·0.6 = 640.
            float sx = centerX + (particle[0] - 0.5f) * this.field_22789 / particle[2] * 0.6f;
            float sy = centerY + (particle[1] - 0.5f) * this.field_22790 / particle[2] * 0.6f;
            // Near stars spread past the screen edges and are skipped until they respawn.
            if (sx < 0 || sy < 0 || sx > this.field_22789 || sy > this.field_22790) continue;

            // Stars closer than depth 0.3 are drawn two pixels wide.
            int size = particle[2] < 0.3f ? 2 : 1;
            float twinkle = 0.6f + 0.4f * class_3532.method_15374(time * 2f + particle[3]);
            // Brightness rises as depth falls, (1 − 0.5)·1.3 = 0.65 at depth 0.5, and is
            // multiplied by a twinkle that swings between 0.2 and 1.0.
            float brightness = class_3532.method_15363((1f - particle[2]) * 1.3f, 0f, 1f) * twinkle;
            // A dim lavender halo one pixel larger on each side is drawn first, at a quarter of
            // the star's brightness, so the white core covers its centre.
            context.method_25294((int) sx - 1, (int) sy - 1, (int) sx + size + 1, (int) sy + size + 1,
                    DrawUtil.withAlpha(0xFF9F7BFF, brightness * 0.25f));
            context.method_25294((int) sx, (int) sy, (int) sx + size, (int) sy + size,
                    DrawUtil.withAlpha(0xFFFFFFFF, brightness));
        }

        // gentle rising embers near the bottom
        for (int i = 0; i < 40; i++) {
            // Each ember loops every 12.5 seconds; the 0.137 step staggers their phases so they do
            // not rise together.
            float progress = (time * 0.08f + i * 0.137f) % 1f;
            // Horizontal spots are spread by stepping 97 pixels per ember and wrapping at the
            // screen width, plus a sway of up to 12 pixels.
            float ex = i * 97 % this.field_22789 + class_3532.method_15374(time + i) * 12f;
            // Embers start just below the bottom edge at 1.05 of the height and climb to 0.35 of
            // it as they fade to zero alpha.
            float ey = this.field_22790 * (1.05f - progress * 0.7f);
            context.method_25294((int) ex, (int) ey, (int) ex + 1, (int) ey + 1,
                    DrawUtil.withAlpha(0xFFFFB06A, (1f - progress) * 0.8f));
        }
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        this.renderBackground(context, mouseX, mouseY, delta);
        float time = elapsedSeconds();

        // ease the wordmark in from a small scale
        float intro = DrawUtil.easeOutCubic(Math.min(1f, time / 1.2f));
        // The title grows in over the first 1.2 seconds: intro eases from 0 to 1, taking the title
        // from 85% to full scale and its colour from transparent to opaque.
        class_2561 title = DrawUtil.titleText("priteno.");
        int titleWidth = this.field_22793.method_27525(title);
        // Base scale 5.2 is reduced proportionally on screens narrower than 520 pixels; at width
        // 416 the factor is 0.8.
        float titleScale = 5.2f * (0.85f + 0.15f * intro) * Math.min(1f, this.field_22789 / 520f);
        float breathe = class_3532.method_15362(time * 0.9f);
        float y = this.field_22790 / 2f - 52f;

        // radial bloom via offset ghosts plus a crisp core
        for (int pass = 0; pass < 2; pass++) {
            context.method_51448().pushMatrix();
            context.method_51448().translate(this.field_22789 / 2f, y);
            // Using the cosine as the horizontal scale makes the title swing as if spinning about
            // its vertical axis, mirrored while negative; values closer to zero than 0.04 are held
            // at ±0.04 so the scale never collapses to zero width, with exact zero treated as
            // positive.
            context.method_51448().scale(titleScale * (Math.abs(breathe) < 0.04f ? 0.04f * Math.signum(breathe == 0f ? 1f : breathe) : breathe), titleScale);

            if (pass == 0) {
                // soft glow: a few alpha-blended offset copies
                for (int ring = 3; ring >= 1; ring--) {
                    // Outer glow rings are fainter: integer division gives 30, 45 and 90 for rings
                    // 3, 2 and 1 before scaling by intro.
                    int alpha = (int) (90 / ring * intro);
                    int glow = (alpha << 24) | 0xC9B8FF;
                    for (int k = 0; k < 8; k++) {
                        // Eight copies per ring, 45 degrees apart, each offset ring·0.7 units in
                        // the scaled space.
                        float angle = k * 6.2831855f / 8f;
                        context.method_51448().pushMatrix();
                        context.method_51448().translate(class_3532.method_15362(angle) * ring * 0.7f, class_3532.method_15374(angle) * ring * 0.7f);
                        context.method_51439(this.field_22793, title, -titleWidth / 2, -4, glow, false);
                        context.method_51448().popMatrix();
                    }
                }
            } else {
                // solid core, drawn at small horizontal offsets
                int core = DrawUtil.withAlpha(0xFFFFFFFF, intro);
                // Three core copies at −0.25, 0 and 0.25 thicken the strokes slightly; these steps
                // are exact in float, so the loop stops after 0.25.
                for (float offset = -0.25f; offset <= 0.25f; offset += 0.25f) {
                    context.method_51448().pushMatrix();
                    context.method_51448().translate(offset, 0);
                    context.method_51439(this.field_22793, title, -titleWidth / 2, -4, core, false);
                    context.method_51448().popMatrix();
                }
            }
            context.method_51448().popMatrix();
        }

        // tagline + brand under the wordmark
        class_2561 tagline = DrawUtil.menuText("client  ·  v5.0");
        // The tagline's y is tied to titleScale so it stays below the title as the scale changes,
        // and it fades in with intro.
        context.method_51439(this.field_22793, tagline, (this.field_22789 - this.field_22793.method_27525(tagline)) / 2,
                (int) (y + titleScale * 7f + 4f), DrawUtil.withAlpha(0xFFB9B2D6, intro), false);

        // Buttons are drawn after the title and tagline, on top of the background painted earlier.
        for (MenuButton button : buttons) {
            button.method_25394(context, mouseX, mouseY, delta);
        }

        // bottom-left system line
        class_2561 version = DrawUtil.menuText("Minecraft " + class_155.method_16673().comp_4025() + " (Fabric)");
        // Footer lines sit 12 pixels above the bottom; the disclaimer below is right-aligned by
        // subtracting its measured width from the screen width.
        context.method_51439(this.field_22793, version, 6, this.field_22790 - 12, 0x90FFFFFF, false);

        class_2561 disclaimer = DrawUtil.menuText("Not affiliated with Mojang");
        context.method_51439(this.field_22793, disclaimer, this.field_22789 - 6 - this.field_22793.method_27525(disclaimer),
                this.field_22790 - 12, 0x70FFFFFF, false);
    }

    /** Glass pill button with eased hover glow and tint. */
    static class MenuButton extends class_4264 {
        private final Runnable action;
        /**
         * Eased hover amount in 0..1, stored per button so each animates on its own.
         */
        private float hover;

        MenuButton(int x, int y, int width, int height, String label, Runnable action) {
            super(x, y, width, height, DrawUtil.menuText(label));
            this.action = action;
        }

        public void onPress(class_11907 click) {
            action.run();
        }

        protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
            // Hover moves a quarter of the remaining distance to its target each frame: from 0 it
            // reaches 0.25, 0.44 and about 0.58 over three frames, and never passes the target.
            float target = method_25367() ? 1f : 0f;
            hover += (target - hover) * 0.25f;

            // The glow below extends 2 pixels beyond the button on each side and is fully
            // transparent at hover 0, since its alpha is scaled by hover.
            int x1 = this.method_46426();
            int y1 = this.method_46427();
            int x2 = x1 + this.field_22758;
            int y2 = y1 + this.field_22759;

            // outer glow on hover
            DrawUtil.drawRoundedRect(context, x1 - 2, y1 - 2, x2 + 2, y2 + 2, 9,
                    DrawUtil.withAlpha(0xFF8A5CFF, 0.25f * hover));
            // glass body
            DrawUtil.drawRoundedRect(context, x1, y1, x2, y2, 7,
                    DrawUtil.lerpColor(0xB0141220, 0xE02A1F48, hover));
            // outline: faint white that turns lavender on hover
            DrawUtil.drawRoundedOutline(context, x1, y1, x2, y2, 7,
                    DrawUtil.lerpColor(0x40FFFFFF, 0xFFA98BFF, hover));

            class_327 textRenderer = class_310.method_1551().field_1772;
            // The label is centred horizontally from its measured width; the y offset (height −
            // 8)/2 + 1 puts it 8 pixels down in a 22-pixel button.
            context.method_51439(textRenderer, this.method_25369(),
                    x1 + (this.field_22758 - textRenderer.method_27525(this.method_25369())) / 2,
                    y1 + (this.field_22759 - 8) / 2 + 1,
                    DrawUtil.lerpColor(0xFFE6E2F5, 0xFFFFFFFF, hover), false);
        }

        protected void appendClickableNarrations(class_6382 builder) {
            this.method_37021(builder);
        }
    }
}
