/*
 * Draws a car built from shapes next to the player and decides when that car is shown. enable
 * stores the player's position, yaw, tick count and world in static fields and switches the
 * perspective. update runs regularly and calls disable when the player moves away, changes world,
 * fails method_5805 or sets either of two input flags. renderInWorld and renderPreview both turn
 * ticks since enable into a Pose through poseAt and place the car from the stored anchor and yaw.
 * Because all state is static, only one car exists at a time, and enable must succeed before
 * renderInWorld draws anything.
 */
package com.priteno.carriage;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;
import net.minecraft.class_7833;

public final class CarRenderer {
    private CarRenderer() {
    }

    /**
     * Distance in blocks from the anchor to the car's origin along the stored yaw. renderPreview
     * and renderInWorld both use it, so changing it moves the car and the preview offset together.
     */
    private static final float CAMERA_DISTANCE = 2.05f;
    /**
     * applyPose rotates about half of this height (0.6), and renderPreview uses it in its vertical
     * lift.
     */
    private static final float SEAT_HEIGHT = 1.20f;
    /**
     * Only used by renderPreview, where SEAT_HEIGHT - SCALE gives a lift of 0.45 after the pose.
     */
    private static final float SCALE = 0.75f;

    /**
     * True from a successful enable until the next disable. While it is false, update and
     * renderInWorld return at once.
     */
    private static boolean active = false;
    /**
     * Stored once in enable. The car stays at this spot while the player moves, until update ends
     * the session.
     */
    private static class_243 anchorPos = class_243.field_1353;
    private static float yaw = 0.0f;
    /**
     * Tick count at enable. getElapsed measures from here, so every session starts its animation
     * at elapsed 0, where the poseAt decay factor is largest.
     */
    private static long startTick = 0;
    /**
     * The world at enable. update ends the session when the client's current world is no longer
     * this same object, and renderInWorld samples light from it.
     */
    private static class_638 world;
    /**
     * The perspective to restore in disable. It is null when nothing is saved, and disable skips
     * the restore in that case.
     */
    private static class_5498 savedPerspective;

    public static boolean isActive() {
        return active;
    }

    public static float getYaw() {
        return yaw;
    }

    /**
     * If there is no player or no world, the toggle is switched back off and nothing else changes,
     * so active stays false.
     */
    public static void enable() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null || mc.field_1687 == null) {
            Modules.maybachSit.enabled = false;
            return;
        }

        active = true;
        anchorPos = player.method_73189();
        yaw = player.method_36454();
        world = mc.field_1687;
        startTick = player.field_6012;
        // The current perspective is read before it is overridden, so disable can put it back.
        savedPerspective = mc.field_1690.method_31044();
        mc.field_1690.method_31043(class_5498.field_26666);

        mc.field_1687.method_8486(anchorPos.field_1352, anchorPos.field_1351, anchorPos.field_1350, class_3417.field_14819, class_3419.field_15248, 0.6f, 0.7f, false);
    }

    /**
     * A second call returns at once because active is already false. It restores the saved
     * perspective, clears it, and turns the toggle off so the module matches the renderer.
     */
    public static void disable() {
        if (!active) {
            return;
        }

        active = false;
        class_310 mc = class_310.method_1551();
        if (savedPerspective != null) {
            mc.field_1690.method_31043(savedPerspective);
        }

        savedPerspective = null;
        Modules.maybachSit.enabled = false;
    }

    public static void update(class_310 mc) {
        if (!active) {
            return;
        }

        class_746 player = mc.field_1724;
        // The world is compared by identity, so loading any new world ends the session even at the
        // same coordinates.
        if (player == null || mc.field_1687 != world || !player.method_5805()) {
            disable();
            return;
        }

        // Movement counts when the horizontal distance from the anchor exceeds 0.35 or the
        // vertical distance exceeds 0.6. For example, a delta of (0.3, 0, 0.2) gives 0.09 + 0.04 =
        // 0.13 > 0.1225, so it disables.
        class_243 delta = player.method_73189().method_1020(anchorPos);
        boolean moved = delta.field_1352 * delta.field_1352 + delta.field_1350 * delta.field_1350 > 0.35 * 0.35 || Math.abs(delta.field_1351) > 0.6;
        // Either input flag ends the session even when the player has not moved.
        if (moved
                || player.field_3913.field_54155.comp_3163()
                || player.field_3913.field_54155.comp_3164()) {
            disable();
        }
    }

    // Value noise: smoothstep blend between hashed values at neighbouring integers.
    private static float smoothNoise(int seed, float time) {
        // For example, time 2.25 gives base 2, frac 0.25 and blend 0.0625 * 2.5 = 0.15625, so the
        // result lies 15.6% of the way from the hash at 2 to the hash at 3.
        int base = class_3532.method_15375(time);
        float frac = time - base;
        float blend = frac * frac * (3.0f - 2.0f * frac);
        return class_3532.method_16439(blend, hashNoise(seed, base), hashNoise(seed, base + 1));
    }

    // Integer hash mapped to roughly [-1, 1].
    private static float hashNoise(int seed, int x) {
        // The low 16 bits (0 to 65535) divided by 32767.5 give 0 to 2, so 0 maps to -1.0 and 65535
        // maps to 1.0. Equal seed and x always give the same value.
        int hash = x * 374761393 + seed * 668265263;
        hash = (hash ^ (hash >>> 13)) * 1274126177;
        hash ^= hash >>> 16;
        return ((hash & 0xFFFF) / 32767.5f) - 1.0f;
    }

    /**
     * applyPose uses dx, dy and dz as a translation and pitch, roll and yaw as rotations in
     * degrees. wheelsFollow tells renderInWorld whether to draw the wheels inside that transform.
     */
    public record Pose(float dx, float dy, float dz,
                       float pitch, float roll, float yaw,
                       boolean wheelsFollow) {
    }

    public static Pose poseAt(float elapsed) {
        // When the module is disabled, or its mode matches none of the cases below, the default
        // all-zero pose is used.
        String mode = Modules.suspension.enabled ? Modules.suspension.getCurrentMode() : "Off";
        // The decay factor boosts the vertical motion early in a session: elapsed 0 gives 3.2,
        // elapsed 12 gives about 1 + 2.2 / e ≈ 1.81, and it tends to 1.
        float decay = 1.0f + 2.2f * (float) Math.exp(-elapsed / 12.0f);

        return switch (mode) {
            case "Smooth" -> new Pose(0.0f,
                    class_3532.method_15374(elapsed * 0.12f) * 0.025f * decay, 0.0f,
                    class_3532.method_15374(elapsed * 0.12f + 0.8f) * 0.35f,
                    0.0f, 0.0f, false);
            case "Bouncy" -> new Pose(0.0f,
                    class_3532.method_15374(elapsed * 0.26f) * 0.060f * decay, 0.0f,
                    class_3532.method_15374(elapsed * 0.26f + 1.2f) * 0.80f,
                    class_3532.method_15374(elapsed * 0.21f) * 0.60f, 0.0f, false);
            // The absolute sine keeps the lift between -0.06 and 0.16 before decay, so the body
            // also sinks slightly below rest.
            case "Lowrider" -> new Pose(0.0f,
                    (Math.abs(class_3532.method_15374(elapsed * 0.17f)) * 0.22f - 0.06f) * decay, 0.0f,
                    class_3532.method_15374(elapsed * 0.085f) * 4.5f,
                    0.0f, 0.0f, false);
            case "Tweenslop" -> {
                // stride is an absolute sine whose speed and phase drift with noise, so it stays
                // in [0, 1]. depth rescales noise to [0, 1], giving 0.25 to 0.80. This is the only
                // mode with no decay, sideways offsets, a yaw swing and wheels that follow the
                // pose.
                float stride = Math.abs(class_3532.method_15374(elapsed * (0.42f + 0.12f
                        * smoothNoise(11, elapsed * 0.05f))
                        + 2.5f * smoothNoise(3, elapsed * 0.04f)));
                float depth = 0.25f + 0.55f * (0.5f
                        + 0.5f * smoothNoise(5, elapsed * 0.09f));
                float lift = stride * depth;
                yield new Pose(
                        0.70f * smoothNoise(7, elapsed * 0.06f), lift,
                        0.70f * smoothNoise(9, elapsed * 0.055f),
                        24.0f * smoothNoise(13, elapsed * 0.16f)
                                + (1.0f - stride) * smoothNoise(17, elapsed * 0.40f) * 6.0f,
                        30.0f * smoothNoise(19, elapsed * 0.18f),
                        40.0f * smoothNoise(23, elapsed * 0.07f),
                        true);
            }
            default -> new Pose(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, false);
        };
    }

    private static void applyPose(class_4587 matrices, Pose p) {
        // After the offset, the body is raised to a pivot at half seat height, rotated by yaw,
        // then pitch (negated) and then roll, and lowered again. All rotations therefore turn
        // about that pivot, and their order changes the result.
        matrices.method_46416(p.dx, p.dy, p.dz);
        matrices.method_46416(0.0f, SEAT_HEIGHT / 2.0f, 0.0f);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(p.yaw));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-p.pitch));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(p.roll));
        matrices.method_46416(0.0f, -SEAT_HEIGHT / 2.0f, 0.0f);
    }

    /**
     * Applies the same placement as renderInWorld to the caller's matrices, but in reverse. It
     * moves out to the car position, turns by -yaw, applies the pose, moves back by
     * CAMERA_DISTANCE and up by 0.45, then turns by yaw again. It does not check active.
     */
    public static void renderPreview(class_4587 matrices, float tickDelta) {
        float elapsed = getElapsed(tickDelta);
        Pose pose = poseAt(elapsed);
        // Degrees to radians. Yaw 90 gives π/2, so the first translation is about (2.05, 0, 0).
        float rad = yaw * 0.017453292f;

        matrices.method_22904(Math.sin(rad) * CAMERA_DISTANCE, 0.0, -Math.cos(rad) * CAMERA_DISTANCE);

        matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw));
        applyPose(matrices, pose);
        matrices.method_46416(0.0f, SEAT_HEIGHT - SCALE, CAMERA_DISTANCE);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(yaw));
    }

    /**
     * Returns ticks since enable plus the partial tick. For example, 40 ticks later with tickDelta
     * 0.5 gives 40.5. Without a player it returns 0.
     */
    private static float getElapsed(float tickDelta) {
        class_746 player = class_310.method_1551().field_1724;
        return player == null ? 0.0f : (player.field_6012 - startTick) + tickDelta;
    }


    /**
     * Each row is read by renderBody as {body, dark trim, glow}.
     */
    private static final int[][] colorPalettes = {
            {0x15151A, 0xB2B6BC, 0xE2E5EA},
            {0x0C0C0E, 0x121215, 0xD2D5DA},
            {0xEEEEEA, 0xE4E4DF, 0xD2D5DA},
            {0xE5A8C2, 0xF1C6D8, 0xF4E6EC},
            {0x141C38, 0x8E949C, 0xD2D5DA},
    };

    public static void renderInWorld(class_4587 matrices, class_4597 vertexConsumers, class_243 camera, float tickDelta) {
        if (!active || world == null) {
            return;
        }

        float elapsed = getElapsed(tickDelta);
        Pose pose = poseAt(elapsed);
        float rad = yaw * 0.017453292f;
        // The car sits CAMERA_DISTANCE along the stored yaw. Yaw 0 gives (anchor x, anchor z -
        // 2.05).
        double worldX = anchorPos.field_1352 + Math.sin(rad) * CAMERA_DISTANCE;
        double worldZ = anchorPos.field_1350 - Math.cos(rad) * CAMERA_DISTANCE;
        // Light is sampled at the car's horizontal position, one block above the anchor height.
        int light = class_761.method_23794(world,
                class_2338.method_49637(worldX, anchorPos.field_1351 + 1.0, worldZ));

        matrices.method_22903();
        // Subtracting the camera position places the car origin at its offset from the camera.
        matrices.method_22904(worldX - camera.field_1352, anchorPos.field_1351 - camera.field_1351, worldZ - camera.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-yaw));

        class_4588 consumer = BoxRenderer.getWhiteBuffer(vertexConsumers);
        // floorMod wraps any modeIndex into the five rows, so 7 selects row 2 and -1 selects row
        // 4.
        int[] colors = colorPalettes[Math.floorMod(Modules.maybachSit.modeIndex, colorPalettes.length)];

        // When the wheels do not follow the pose, a dark patch just above the ground and the
        // wheels are drawn before the pose, so only the body moves.
        if (!pose.wheelsFollow()) {
            ShapeRenderer.drawEllipsoid(matrices, consumer, light,
                    0.0f, 0.004f, 0.0f, 1.25f, 0.002f, 2.90f, 24, 4,
                    ShapeRenderer.solidColor(0x0E0E10));
            renderWheels(matrices, consumer, light, elapsed);
        }


        // This second push limits the pose to the body and to wheels that follow it. Both pops
        // below are needed to balance the two pushes.
        matrices.method_22903();
        applyPose(matrices, pose);
        if (pose.wheelsFollow()) {
            renderWheels(matrices, consumer, light, elapsed);
        }

        renderBody(matrices, consumer, light, colors);

        matrices.method_22909();
        matrices.method_22909();
    }

    private static final float UNIT_SCALE = 1.0f;


    /**
     * The wheel centre is set at this height, so the lowest point of the tyre rests at the car's
     * base.
     */
    private static final float WHEEL_RADIUS = 0.43f * UNIT_SCALE;
    private static final float FRONT_AXLE_Z = 1.62f * UNIT_SCALE;
    private static final float REAR_AXLE_Z = -1.56f * UNIT_SCALE;
    /**
     * Each wheel arch spans its axle position ± this value.
     */
    private static final float WHEEL_SPACING = 0.53f * UNIT_SCALE;
    private static final float BODY_OFFSET = 0.6f * UNIT_SCALE;
    private static final float BODY_HEIGHT = 1.22f * UNIT_SCALE;
    private static final float ROOF_HEIGHT = 1.86f * UNIT_SCALE;
    private static final float LOWER_HEIGHT = 0.38f * UNIT_SCALE;

    private static void renderWheels(class_4587 matrices, class_4588 consumer, int light, float elapsed) {
        // Draws four wheels at x = ±0.86, at the front and rear axle positions.
        for (float axleZ : new float[]{FRONT_AXLE_Z, REAR_AXLE_Z}) {
            for (int side = -1; side <= 1; side += 2) {
                renderWheel(matrices, consumer, light,
                        side * 0.86f, axleZ, side);
            }
        }
    }

    private static void renderWheel(class_4587 matrices, class_4588 consumer, int light,
                                    float centerX, float centerZ, int side) {
        matrices.method_22903();
        matrices.method_46416(centerX, WHEEL_RADIUS, centerZ);
        // The rotation sign flips with side, so the left and right wheels are mirror images.
        matrices.method_22907(class_7833.field_40718.rotationDegrees(side * -90.0f));

        float r = WHEEL_RADIUS;
        // The radii and offset arrays pair up element by element. This profile reaches the full
        // radius in the middle and narrows to 70% at both faces.
        ShapeRenderer.drawTube(matrices, consumer, light,
                new float[]{r * 0.70f, r * 0.90f, r * 0.98f, r, r * 0.98f, r * 0.90f, r * 0.70f},
                new float[]{-0.150f, -0.155f, -0.120f, 0.0f, 0.120f, 0.155f, 0.150f},
                36, ShapeRenderer.solidColor(0x141416));

        ShapeRenderer.drawTube(matrices, consumer, light,
                new float[]{r * 0.71f, r * 0.69f}, new float[]{0.140f, 0.150f},
                36, ShapeRenderer.solidColor(0xC8CDD3));

        // This profile steps down from 68% of the radius to 0.010 between offsets 0.050 and 0.060.
        ShapeRenderer.drawTube(matrices, consumer, light,
                new float[]{r * 0.68f, 0.010f}, new float[]{0.050f, 0.060f},
                36, ShapeRenderer.solidColor(0x2A2D33));

        int spokes = 10;
        // Each spoke is turned a further 360 / 10 = 36 degrees inside its own push and pop, so the
        // rotations do not add up from one spoke to the next.
        for (int s = 0; s < spokes; s++) {
            matrices.method_22903();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(s * (360.0f / spokes)));
            ShapeRenderer.drawCapsule(matrices, consumer, light,
                    -0.022f, 0.100f, 0.050f,
                    0.022f, 0.145f, r * 0.69f,
                    4.0f, 0xD6DAE0);
            matrices.method_22909();
        }

        ShapeRenderer.drawTube(matrices, consumer, light,
                new float[]{0.070f, 0.060f, 0.010f},
                new float[]{0.130f, 0.160f, 0.165f},
                24, ShapeRenderer.solidColor(0xECEFF2));
        matrices.method_22909();
    }




    /**
     * Passes x, 0, the middle of the y range and half of that range. For example, makeBox(-2.52,
     * 0.38, 0.98, 0.97, 5) gives a third value of 0.68 and a fifth of 0.30.
     */
    private static ShapeRenderer.SuperEllipsoid makeBox(float x, float yLow, float yHigh,
                                                        float halfWidth, float exponent) {
        return new ShapeRenderer.SuperEllipsoid(x, 0.0f, (yLow + yHigh) / 2.0f,
                halfWidth, (yHigh - yLow) / 2.0f,
                exponent);
    }

    /**
     * The palette must have at least three entries: body, dark and glow.
     */
    private static void renderBody(class_4587 matrices, class_4588 consumer, int light, int[] palette) {
        int bodyColor = palette[0];
        int darkColor = palette[1];
        int glowColor = palette[2];

        float midSill = 1.09f * UNIT_SCALE;
        float hoodLine = 2.15f * UNIT_SCALE;
        float trunkLine = -2.09f * UNIT_SCALE;
        float cabinLine = -1.03f * UNIT_SCALE;
        float bodyTop = 0.98f;

        ShapeRenderer.ColorFunction rockerColor = ShapeRenderer.solidColor(darkColor);
        // Three rocker chains cover the rear end, the cabin stretch and the front end, from
        // trunkLine to -2.62, from cabinLine to midSill, and from hoodLine to 2.68.
        ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                        makeBox(-2.62f, 0.44f, bodyTop - 0.04f, 0.88f, 5.0f),
                        makeBox(-2.52f, LOWER_HEIGHT, bodyTop, 0.97f, 5.0f),
                        makeBox(trunkLine, LOWER_HEIGHT, bodyTop, 1.00f, 5.0f)},
                32, rockerColor, true);
        ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                        makeBox(cabinLine, LOWER_HEIGHT, bodyTop, 1.00f, 5.0f),
                        makeBox(midSill, LOWER_HEIGHT, bodyTop, 1.00f, 5.0f)},
                32, rockerColor, true);
        ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                        makeBox(hoodLine, LOWER_HEIGHT, bodyTop, 1.00f, 5.0f),
                        makeBox(2.55f, 0.40f, bodyTop, 0.96f, 5.0f),
                        makeBox(2.68f, 0.48f, bodyTop - 0.05f, 0.84000003f, 5.0f)},
                32, rockerColor, true);
        // A narrower chain, 0.68 wide, runs from trunkLine to hoodLine, across the gaps the rocker
        // chains leave.
        ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                        makeBox(trunkLine, 0.40f, bodyTop, 0.68f, 5.0f),
                        makeBox(hoodLine, 0.40f, bodyTop, 0.68f, 5.0f)},
                24, rockerColor, false);

        // Axle ± WHEEL_SPACING is 1.09 to 2.15 at the front and -2.09 to -1.03 at the rear. These
        // are exactly the midSill–hoodLine and trunkLine–cabinLine gaps between the rocker chains,
        // which the arches fill.
        for (float arch : new float[]{FRONT_AXLE_Z, REAR_AXLE_Z}) {
            ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                            makeBox(arch - WHEEL_SPACING, 0.20f, bodyTop, 0.70f, 6.0f),
                            makeBox(arch + WHEEL_SPACING, 0.20f, bodyTop, 0.70f, 6.0f)},
                    24, ShapeRenderer.solidColor(0x07070A), true);
        }

        // Points below bodyTop + 0.02 (1.00) take the dark colour, so the seam at the bottom of
        // this chain matches the rockers.
        ShapeRenderer.ColorFunction splitSill = (x, y, z, light2) ->
                y < bodyTop + 0.02f ? darkColor : bodyColor;
        ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                        makeBox(-2.62f, bodyTop - 0.04f, 1.1800001f, 0.88f, 5.0f),
                        makeBox(-2.50f, bodyTop - 0.02f, 1.22f, 0.97f, 5.0f),
                        makeBox(0.0f, bodyTop - 0.02f, 1.22f, 1.00f, 5.0f),
                        makeBox(1.60f, bodyTop - 0.02f, 1.20f, 0.99f, 5.0f),
                        makeBox(2.45f, bodyTop - 0.02f, 1.1600001f, 0.96f, 5.0f),
                        makeBox(2.68f, bodyTop - 0.05f, 1.08f, 0.84000003f, 5.0f)},
                36, splitSill, true);

        for (int side = -1; side <= 1; side += 2) {
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light,
                    new float[][]{
                            {side * 1.005f, bodyTop, -2.45f},
                            {side * 1.005f, bodyTop, 2.45f}},
                    new float[]{0.012f, 0.012f}, new int[]{glowColor, glowColor}, 8);
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light,
                    new float[][]{
                            {side * 0.930f, 1.24f, -2.20f},
                            {side * 0.930f, 1.24f, 0.62f}},
                    new float[]{0.014f, 0.014f}, new int[]{glowColor, glowColor}, 8);
        }

        int glassDeep = 0x0B0F16;
        // Points inside the side-window, windscreen or rear-window bounds are coloured glassDeep
        // and all others bodyColor. The two narrow z bands around -0.42 and -1.42 stay
        // body-coloured, which splits the side glass into panes.
        ShapeRenderer.ColorFunction glassPanels = (x, y, z, light2) -> {
            boolean upperDoor = Math.abs(x) > 0.55f && y > 1.2900001f && y < 1.77f && z > -2.05f && z < 0.48f
                    && Math.abs(z + 0.42f) > 0.06f && Math.abs(z + 1.42f) > 0.07f;
            boolean windscreen = z > 0.30f && y > 1.28f && Math.abs(x) < 0.72f;
            boolean rearWindow = z < -2.12f && y > 1.34f && y < 1.8000001f && Math.abs(x) < 0.66f;
            return (upperDoor || windscreen || rearWindow) ? glassDeep : bodyColor;
        };
        // The cabin chain rises from 1.64 at the rear to a peak of 1.87, then drops step by step
        // to 1.24 towards the front.
        ShapeRenderer.drawEllipsoidChain(matrices, consumer, light, new ShapeRenderer.SuperEllipsoid[]{
                        makeBox(-2.30f, 1.21f, 1.64f, 0.86f, 4.5f),
                        makeBox(-2.24f, 1.21f, 1.82f, 0.87f, 4.5f),
                        makeBox(-2.10f, 1.21f, 1.86f, 0.88f, 4.5f),
                        makeBox(-0.50f, 1.21f, 1.87f, 0.89f, 4.5f),
                        makeBox(0.10f, 1.21f, 1.84f, 0.89f, 4.5f),
                        makeBox(0.32f, 1.21f, 1.71f, 0.885f, 4.5f),
                        makeBox(0.52f, 1.21f, 1.52f, 0.88f, 4.5f),
                        makeBox(0.70f, 1.21f, 1.39f, 0.87f, 4.5f),
                        makeBox(0.80f, 1.21f, 1.24f, 0.86f, 4.5f)},
                40, glassPanels, true);

        for (int side = -1; side <= 1; side += 2) {
            // Two four-point rails run along the roof at x = ±0.66.
            ShapeRenderer.drawTubeAlongCurve(matrices, consumer, light,
                    new float[][]{
                            {side * 0.660f, 1.87f, -1.95f},
                            {side * 0.660f, 1.92f, -1.75f},
                            {side * 0.660f, 1.92f, -0.20f},
                            {side * 0.660f, 1.86f, 0.00f}},
                    new float[]{0.020f, 0.025f, 0.025f, 0.020f},
                    new int[]{glowColor, glowColor, glowColor, glowColor}, 8);
        }

        ShapeRenderer.drawCapsule(matrices, consumer, light,
                -0.400f, 0.520f, 2.620f, 0.400f, 1.130f, 2.700f,
                6.0f, glowColor);

        ShapeRenderer.drawCapsule(matrices, consumer, light,
                -0.350f, 0.570f, 2.660f, 0.350f, 1.080f, 2.705f,
                6.0f, 0x0C0C10);
        // Fifteen slats spaced 0.045 apart run from -0.315 to -0.315 + 14 * 0.045 = 0.315, so they
        // are centred on x = 0.
        for (int slot = 0; slot < 15; slot++) {
            float pos = -0.315f + slot * 0.045f;
            ShapeRenderer.drawCapsule(matrices, consumer, light,
                    pos - 0.007f, 0.585f, 2.700f, pos + 0.007f, 1.065f, 2.712f,
                    3.0f, glowColor);
        }

        ShapeRenderer.drawEllipsoid(matrices, consumer, light,
                0.0f, 1.17f, 2.62f, 0.045f, 0.045f, 0.020f,
                12, 8, ShapeRenderer.solidColor(glowColor));

        // FULL_BRIGHT_LIGHT is passed as the light argument in place of the sampled light, so the
        // lamps keep a fixed value whatever the world light at the car.
        int bloomWhite = 0xEAF4FF;

        // Each side pass draws the front lamps and their thin strip, a dark housing and trim, a
        // rear lamp near z -2.6, a side piece and light, two trim strips, and a lower side strip.
        for (int side = -1; side <= 1; side += 2) {
            ShapeRenderer.drawEllipsoidChain(matrices, consumer, BoxRenderer.FULL_BRIGHT_LIGHT, new ShapeRenderer.SuperEllipsoid[]{
                            new ShapeRenderer.SuperEllipsoid(2.58f, side * 0.70f, 1.03f, 0.25f, 0.045f, 3.0f),
                            new ShapeRenderer.SuperEllipsoid(2.70f, side * 0.68f, 1.03f, 0.24f, 0.040f, 3.0f)},
                    20, ShapeRenderer.solidColor(bloomWhite), true);
            ShapeRenderer.drawEllipsoidChain(matrices, consumer, BoxRenderer.FULL_BRIGHT_LIGHT, new ShapeRenderer.SuperEllipsoid[]{
                            new ShapeRenderer.SuperEllipsoid(2.62f, side * 0.70f, 1.085f, 0.23f, 0.008f, 3.0f),
                            new ShapeRenderer.SuperEllipsoid(2.705f, side * 0.68f, 1.085f, 0.22f, 0.008f, 3.0f)},
                    12, ShapeRenderer.solidColor(0xA8DCFF), true);
            ShapeRenderer.drawCapsule(matrices, consumer, light,
                    side < 0 ? -0.920f : 0.520f, 0.450f, 2.640f,
                    side < 0 ? -0.520f : 0.920f, 0.620f, 2.690f,
                    5.0f, 0x0A0A0D);
            ShapeRenderer.drawCapsule(matrices, consumer, light,
                    side < 0 ? -0.900f : 0.540f, 0.615f, 2.660f,
                    side < 0 ? -0.540f : 0.900f, 0.630f, 2.700f,
                    3.0f, glowColor);
            ShapeRenderer.drawEllipsoidChain(matrices, consumer, BoxRenderer.FULL_BRIGHT_LIGHT, new ShapeRenderer.SuperEllipsoid[]{
                            new ShapeRenderer.SuperEllipsoid(-2.66f, side * 0.70f, 1.08f, 0.24f, 0.05f, 3.0f),
                            new ShapeRenderer.SuperEllipsoid(-2.60f, side * 0.71f, 1.08f, 0.25f, 0.05f, 3.0f)},
                    20, ShapeRenderer.solidColor(0xC0101C), true);
            ShapeRenderer.drawEllipsoid(matrices, consumer, light,
                    side * 1.08f, 1.34f, 0.42f, 0.12f, 0.07f, 0.09f,
                    14, 10, ShapeRenderer.solidColor(bodyColor));
            ShapeRenderer.drawEllipsoid(matrices, consumer, BoxRenderer.FULL_BRIGHT_LIGHT,
                    side * 1.12f, 1.32f, 0.48f, 0.05f, 0.012f, 0.03f,
                    8, 6, ShapeRenderer.solidColor(0xFFB238));
            // The two trim strips are centred at z 0.05 and -1.05, each 0.26 long.
            for (float tail : new float[]{0.05f, -1.05f}) {
                ShapeRenderer.drawCapsule(matrices, consumer, light,
                        side < 0 ? -1.025f : 0.997f, 1.080f, tail - 0.13f,
                        side < 0 ? -0.997f : 1.025f, 1.110f, tail + 0.13f,
                        4.0f, glowColor);
            }
            ShapeRenderer.drawCapsule(matrices, consumer, light,
                    side < 0 ? -1.040f : 0.900f, 0.350f, -0.950f,
                    side < 0 ? -0.900f : 1.040f, 0.400f, 1.000f,
                    5.0f, 0x2A2B30);
        }

        ShapeRenderer.drawCapsule(matrices, consumer, light,
                -0.620f, 0.400f, 2.660f, 0.620f, 0.430f, 2.710f,
                4.0f, glowColor);

        ShapeRenderer.drawCapsule(matrices, consumer, light,
                -0.700f, 0.820f, -2.670f, 0.700f, 0.840f, -2.600f,
                4.0f, glowColor);
        ShapeRenderer.drawCapsule(matrices, consumer, light,
                -0.260f, 0.580f, -2.665f, 0.260f, 0.720f, -2.640f,
                3.0f, 0xF2F2F2);
        // The two rear tubes at x = ±0.58 are each tilted 90 degrees inside their own push and pop
        // before drawing.
        for (int side = -1; side <= 1; side += 2) {
            matrices.method_22903();
            matrices.method_46416(side * 0.580f, 0.440f, -2.640f);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
            ShapeRenderer.drawTube(matrices, consumer, light,
                    new float[]{0.070f, 0.070f, 0.050f},
                    new float[]{-0.040f, 0.020f, 0.025f},
                    20, ShapeRenderer.solidColor(glowColor));
            matrices.method_22909();
        }
    }
}
