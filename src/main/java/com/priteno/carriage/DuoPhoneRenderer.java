/*
 * Animates and draws a flip phone for the local player, keeping all state in static fields.
 * handleToggleKey flips duoActive, and tick, once per client tick, springs openAmount toward it,
 * keeps the previous value and plays the settle sound. Both render paths interpolate between those
 * two values by partial tick. They differ only in how they pose and scale the phone before
 * renderDuo draws the fixed and hinged panels.
 */
package com.priteno.carriage;

import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_630;
import net.minecraft.class_7833;

import org.joml.Quaternionf;

/**
 * Duo: a clamshell flip phone. C flips it open/closed with a sound; it's drawn
 * in first person and held in the player's arm in third person (see
 * {@link #renderHeldPhone}). The top panel folds up to 178° about the hinge,
 * and each panel carries a textured screen quad on its front face.
 */
public final class DuoPhoneRenderer {

    private DuoPhoneRenderer() {}

    private static final class_2960 phoneScreenTexture =
            CosmeticTextures.textureLocation("phone_screen");

    private static final class_3414 duoCloseSound =
            class_3414.method_47908(class_2960.method_60655("priteno", "duo_close"));
    private static final class_3414 duoOpenSound =
            class_3414.method_47908(class_2960.method_60655("priteno", "duo_open"));

    /**
     * Sizes are in model units, scaled by 0.0625 in first person and by 0.1 when held.
     */
    private static final float panelWidth = 1.8f;
    private static final float panelHeight = 3.8f;
    private static final float panelThickness = 0.16f;
    private static final float cornerExponent = 6f;
    private static final int frameColor = 0x9A9893;
    private static final int bezelColor = 0x6E6C68;

    /** Whether the phone is flipped open. */
    private static boolean duoActive = false;
    /**
     * openAmount runs from 0 to 1, openSpeed is its per-tick velocity, and prevOpenAmount is last
     * tick's value. closeSoundPlayed false means the settle sound is still owed.
     */
    private static float openAmount = 0f, prevOpenAmount = 0f, openSpeed = 0f;
    private static boolean closeSoundPlayed = true;

    public static boolean isDuoActive() {
        return duoActive;
    }

    public static boolean handleToggleKey(class_310 client, int keyCode) {
        // Returns false, leaving the key unconsumed, unless the key is C, the module is on, no
        // screen is open (field_1755), a player exists and the method_31034 check that
        // renderFirstPerson also uses passes.
        if (keyCode != org.lwjgl.glfw.GLFW.GLFW_KEY_C || !Modules.duo.enabled
                || client.field_1755 != null || client.field_1724 == null) return false;
        if (!client.field_1690.method_31044().method_31034()) return false;
        duoActive = !duoActive;
        // closing plays its sound at once; opening plays one in tick once it settles
        if (!duoActive) {
            // Closing plays duoOpenSound at pitch 0.9 at once and sets the flag. If the phone is
            // closed before it reaches 0.97, the opening settle sound is therefore never played.
            playSound(client, duoOpenSound, 1.0f, 0.9f);
            closeSoundPlayed = true;
        } else {
            closeSoundPlayed = false;
        }
        return true;
    }

    private static void playSound(class_310 client, class_3414 sound, float volume, float pitch) {
        client.method_1483().method_4873(class_1109.method_4757(sound, volume, pitch));
    }

    public static void tick(class_310 client) {
        // This is saved first so that interpolation always spans exactly one tick.
        prevOpenAmount = openAmount;
        if (!Modules.duo.enabled) {
            // With the module off the phone snaps to 0 or 1 with no velocity, so re-enabling
            // starts at rest.
            prevOpenAmount = openAmount = duoActive ? 1f : 0f;
            openSpeed = 0f;
            return;
        }
        float target = duoActive ? 1f : 0f;
        // This is a damped spring, stiffer opening (0.55) than closing (0.35). Opening from rest
        // gives speed 0.55*0.55 = 0.3025 and open 0.30 on the first tick; on the next, speed is
        // (0.3025 + 0.70*0.55)*0.55 ≈ 0.377 and open is ≈ 0.68.
        openSpeed += (target - openAmount) * (duoActive ? 0.55f : 0.35f);
        openSpeed *= 0.55f;
        openAmount += openSpeed;
        // Overshoot is clamped and the velocity reversed at a quarter of its size, which gives a
        // small bounce.
        if (openAmount > 1f) { openAmount = 1f; openSpeed = -openSpeed * 0.25f; }
        if (openAmount < 0f) { openAmount = 0f; openSpeed = -openSpeed * 0.25f; }
        if (duoActive && !closeSoundPlayed && openAmount > 0.97f) {
            closeSoundPlayed = true;
            playSound(client, duoCloseSound, 1.0f, 1.0f);
        }
    }

    private static float lerpOpenAmount(float partialTick) {
        return class_3532.method_16439(partialTick, prevOpenAmount, openAmount);
    }

    // --- geometry ---

    private static void renderDuo(class_4587 matrices, class_4588 buffer, class_4588 screenBuffer,
                                  int light, float openAmount) {
        // The angle runs from 0 to 178 degrees; half open (0.5) gives 89.
        float angle = openAmount * 178f;

        matrices.method_22903();
        matrices.method_22905(1, -1, 1);

        // bottom panel fixed, top panel rotated open about the shared hinge
        renderPanel(matrices, buffer, screenBuffer, light, -panelWidth, 0f, 0.5f, true);
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-angle));
        renderPanel(matrices, buffer, screenBuffer, light, 0f, 0.5f, 1f, false);
        matrices.method_22909();

        // hinge barrel
        ShapeRenderer.drawTubeAlongCurve(matrices, buffer, light,
                new float[][] { { 0f, -1.75f, 0.08f }, { 0f, 1.75f, 0.08f } },
                new float[] { 0.12f, 0.12f },
                new int[] { bezelColor, bezelColor }, 10);

        matrices.method_22909();
    }

    /**
     * One flat panel, local x in [x, x + width], centered in y, with its screen
     * quad on the front face. The bottom panel also gets the button pad and an
     * edge strip.
     */
    private static void renderPanel(class_4587 matrices, class_4588 buffer, class_4588 screenBuffer,
                                    int light, float x, float uMin, float uMax, boolean bottomPanel) {
        // Each panel is panelWidth (1.8) wide, from x to right, so the pair spans 3.6.
        float right = x + panelWidth;
        float halfH = panelHeight / 2;
        float thick = panelThickness;

        matrices.method_22903();
        ShapeRenderer.drawCapsule(matrices, buffer, light,
                x, -halfH, 0f, right, halfH, thick, cornerExponent, frameColor);
        matrices.method_22909();

        // dark backing, then the textured screen on top of it at full brightness
        float scrInset = 0.07f;
        // The backing and the screen are 0.003 apart in z, and the screen is inset 0.07 on every
        // side, e.g. y from -1.83 to 1.83.
        ShapeRenderer.drawQuad(matrices, buffer, light,
                x + 0.02f, -1.88f, right - 0.02f, 1.88f, -0.003f,
                0.5f, 0.5f, 0.5f, 0.5f, 0x050505, 0xFF);
        ShapeRenderer.drawQuad(matrices, screenBuffer, BoxRenderer.FULL_BRIGHT_LIGHT,
                x + scrInset, -halfH + scrInset, right - scrInset, halfH - scrInset, -0.006f,
                uMin, 0f, uMax, 1f, 0xFFFFFF, 0xFF);

        if (bottomPanel) {
            // button pad with three buttons
            float padX = x + 0.55f, padY = -1.3f, padSize = 0.45f;
            ShapeRenderer.drawCapsule(matrices, buffer, light,
                    padX - padSize, padY - padSize, thick,
                    padX + padSize, padY + padSize, thick + 0.08f, 5.0f, bezelColor);
            // The three buttons form a triangle around the pad centre, and each highlight sits at
            // offset (0.04, -0.04), 0.05 above its button.
            for (float[] button : new float[][] {
                    { padX - 0.2f, padY - 0.2f },
                    { padX - 0.2f, padY + 0.2f },
                    { padX + 0.2f, padY }}) {
                ShapeRenderer.drawEllipsoid(matrices, buffer, light,
                        button[0], button[1], thick + 0.10f, 0.16f, 0.16f, 0.06f,
                        12, 8, ShapeRenderer.solidColor(0x1A1C22));
                // small full-bright highlight on each button
                ShapeRenderer.drawEllipsoid(matrices, buffer, BoxRenderer.FULL_BRIGHT_LIGHT,
                        button[0] + 0.04f, button[1] - 0.04f, thick + 0.15f, 0.04f, 0.04f, 0.02f,
                        8, 6, ShapeRenderer.solidColor(0x8FA8FF));
            }
            // small yellow button
            ShapeRenderer.drawEllipsoid(matrices, buffer, light,
                    padX + 0.22f, padY - 0.25f, 0.25f, 0.07f, 0.07f, 0.03f,
                    8, 6, ShapeRenderer.solidColor(0xFFF2CC));
        }

        // strip along the bottom panel's outer edge
        if (bottomPanel) {
            ShapeRenderer.drawCapsule(matrices, buffer, light,
                    x - 0.05f, -0.90f, 0.04f, x, -0.20f, 0.12f, 4.0f, bezelColor);
        }
    }

    /** Poses the arm for holding the phone; always returns true. */
    public static boolean poseHand(class_630 arm) {
        // The same field_26665 test sets flipped in renderHeldPhone, so the arm pose and the
        // phone's 180-degree turn always change together.
        boolean flipped = class_310.method_1551().field_1690.method_31044() == class_5498.field_26665;
        if (flipped) {
            arm.field_3654 = -2.75f;
            arm.field_3675 = 0.15f;
            arm.field_3674 = 0.05f;
        } else {
            arm.field_3654 = -1.55f;
            arm.field_3675 = -0.32f;
            arm.field_3674 = 0f;
        }
        return true;
    }

    public static void renderFirstPerson(class_4587 matrices, class_4597 buffers, float partialTick) {
        class_310 client = class_310.method_1551();
        // The phone draws whenever the module is on, whether or not duoActive is set; only the
        // open amount changes.
        if (!Modules.duo.enabled || client.field_1724 == null
                || !client.field_1690.method_31044().method_31034()
                || client.field_1690.field_1842) return;
        float open = lerpOpenAmount(partialTick);

        // The bob is ±0.004 with a period of 2π/0.08 ≈ 79 ticks.
        float bob = class_3532.method_15374(
                (client.field_1724.field_6012 + partialTick) * 0.08f) * 0.004f;

        matrices.method_22903();
        matrices.method_22907(client.field_1773.method_19418().method_23767());
        // Opening lowers the phone by 0.02 and turns it from 166 to 176 degrees.
        matrices.method_46416(0.12f, -0.10f + bob - open * 0.02f, -0.42f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(166.0f + open * 10f));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-8.0f));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(180.0f));
        matrices.method_22905(0.0625f, 0.0625f, 0.0625f); // model units → blocks

        CosmeticTextures textures = new CosmeticTextures();
        renderDuo(matrices, textures.baseLayer,
                textures.getPrimaryLayer(phoneScreenTexture), BoxRenderer.FULL_BRIGHT_LIGHT, open);
        matrices.method_22909();
        // Rendering happens after the pop, and a class_4597.class_4598 buffer source is also given
        // method_22993 straight away.
        textures.render(buffers);
        if (buffers instanceof class_4597.class_4598 immediate) immediate.method_22993();
    }

    /**
     * Third-person hold, drawn in the arm's space after the arm has been
     * posed: the arm's own rotation is undone, then the phone is turned and
     * scaled into the hand.
     */
    public static void renderHeldPhone(class_4587 matrices, CosmeticTextures textures,
                                       int light, class_630 arm, boolean leftArm) {
        class_310 client = class_310.method_1551();
        // No partial tick is passed in here, so it is read from the client instead.
        float partialTick = client.method_61966().method_60637(false);
        boolean flipped = client.field_1690.method_31044() == class_5498.field_26665;

        matrices.method_22903();
        matrices.method_46416((leftArm ? -0.5f : -1.0f) / 16f, 0.65f, 0.0f);
        // undo the arm's rotation
        matrices.method_22907(new Quaternionf()
                .rotationZYX(arm.field_3674, arm.field_3675, arm.field_3654)
                .conjugate());
        if (flipped) {
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
        }
        matrices.method_22907(class_7833.field_40716.rotationDegrees(
                flipped ? 8.0f : -8.0f));

        matrices.method_46416(0, -0.1875f, -0.0375f);
        // 0.1 against the first-person 0.0625 draws the held phone 1.6 times larger per model
        // unit.
        matrices.method_22905(0.1f, 0.1f, 0.1f);

        // Geometry goes into the caller's textures with the caller's light, and the caller flushes
        // it, as AccessoryLayer.render does with prepare.
        renderDuo(matrices, textures.baseLayer,
                textures.getPrimaryLayer(phoneScreenTexture), light,
                lerpOpenAmount(partialTick));
        matrices.method_22909();
    }
}
