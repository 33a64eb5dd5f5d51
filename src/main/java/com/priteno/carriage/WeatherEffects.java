/*
 * Supplies environment overrides while the ambience module is on and a world exists. Each getter
 * returns a sentinel (-1, NaN or null) meaning leave the value unchanged. It also scatters ground
 * particles near the player. It draws a wet-ground overlay: for each column in a 14-block circle
 * it emits a dark base quad, up to nine noise-chosen tinted sub-quads and rare sparkles. Those
 * quads come from hashNoise feeding valueNoise, so the patch layout is fixed per position.
 */
package com.priteno.carriage;

import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_761;

/**
 * Client-side weather / environment overrides for the Ambience module.
 */
public final class WeatherEffects {
    private WeatherEffects() {}

    public static boolean isActive() {
        // Every getter and both spawn and render paths pass through this gate; false makes them
        // all report no change or draw nothing.
        return Modules.ambience.enabled && class_310.method_1551().field_1687 != null;
    }

    /** RGB fog colour selected from the preset list, or -1 if unchanged. */
    public static int getFogColor() {
        // All presets are non-negative 24-bit values, so the -1 sentinel can never collide with
        // one.
        if (!isActive()) return -1;
        return switch (Modules.fogColour.getCurrentOption()) {
            case "Purple" -> 0x7A3FC9;
            case "Pink" -> 0xF07AC0;
            case "Red" -> 0xB3202E;
            case "Blue" -> 0x2E6BD6;
            case "Green" -> 0x3FB86A;
            case "Gold" -> 0xE0A53A;
            case "Black" -> 0x0B0B10;
            default -> -1;
        };
    }

    /** 0..24000 day-cycle time, or -1 if unchanged. */
    public static long getTimeOfDay() {
        if (!isActive()) return -1;
        return switch (Modules.time.getCurrentOption()) {
            case "Morning" -> 1000L;
            case "Noon" -> 6000L;
            case "Sunset" -> 12300L;
            case "Night" -> 14500L;
            case "Midnight" -> 18000L;
            default -> -1L;
        };
    }

    /** 0..1 rain strength, or NaN if unchanged. */
    public static float getRainLevel() {
        // Callers must test the NaN sentinel with Float.isNaN, because NaN never compares equal to
        // itself.
        if (!isActive()) return Float.NaN;
        return switch (Modules.weather.getCurrentOption()) {
            case "Clear" -> 0f;
            // Thunder also forces full rain; getThunderLevel gives 0 for Rain, so the two getters
            // together tell the three modes apart.
            case "Rain", "Thunder" -> 1f;
            default -> Float.NaN;
        };
    }

    /** 0..1 thunder strength, or NaN if unchanged. */
    public static float getThunderLevel() {
        if (!isActive()) return Float.NaN;
        return switch (Modules.weather.getCurrentOption()) {
            case "Clear", "Rain" -> 0f;
            case "Thunder" -> 1f;
            default -> Float.NaN;
        };
    }

    public static boolean isFogDisabled() {
        // True in exactly the case where getFogDistances pushes the fog far out.
        return isActive() && Modules.fogDistance.isCurrentOption("None");
    }

    /** {start, end} replacement fog range, or null if unchanged. */
    public static float[] getFogDistances(float vanillaEnd) {
        if (!isActive()) return null;
        return switch (Modules.fogDistance.getCurrentOption()) {
            // The end is capped at 28, so vanillaEnd 192 gives {0, 28}, while vanillaEnd 20 stays
            // {0, 20}.
            case "Thick" -> new float[] { 0f, Math.min(vanillaEnd, 28f) };
            case "Thin" -> new float[] { vanillaEnd * 0.85f, vanillaEnd };
            // With vanillaEnd 192 this gives {768, 1152}.
            case "None" -> new float[] { vanillaEnd * 4f, vanillaEnd * 6f };
            default -> null;
        };
    }

    /** Spawns one (or four when soaked) ground particles near the player. */
    public static void spawnWeatherParticles(class_310 client) {
        if (!isActive() || Modules.wetGround.isCurrentOption("Off") || client.field_1724 == null) return;
        class_638 world = client.field_1687;
        // Any mode other than Off and Soaked spawns a single particle.
        int count = Modules.wetGround.isCurrentOption("Soaked") ? 4 : 1;

        for (int i = 0; i < count; i++) {
            // Positions are uniform within ±8 blocks of the player on X and Z.
            double x = client.field_1724.method_23317() + (world.field_9229.method_43058() - 0.5) * 16.0;
            double z = client.field_1724.method_23321() + (world.field_9229.method_43058() - 0.5) * 16.0;
            int y = world.method_8624(class_2902.class_2903.field_13197, class_3532.method_15357(x), class_3532.method_15357(z));

            // In one case out of three the first particle type is used; otherwise the second.
            world.method_8406(world.field_9229.method_43048(3) == 0
                    ? class_2398.field_11202
                    : class_2398.field_18306, x, y + 0.05, z, 0, 0, 0);
        }
    }

    // --- Wet ground glow --------------------------------------------------------------

    private static final int radius = 14;

    /** Cheap deterministic per-cell hash in [0, 1]. */
    private static float hashNoise(int x, int z) {
        // Int multiplication wraps silently in Java, which mixes the bits. The low 16 bits divided
        // by 65535 give a value in [0,1], and the same cell always yields the same value.
        int h = x * 374761393 + z * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        return ((h ^ (h >>> 16)) & 0xFFFF) / 65535f;
    }

    /** Smooth 2D value noise built from the hash lattice. */
    private static float valueNoise(float x, float z) {
        int ix = class_3532.method_15375(x);
        int iz = class_3532.method_15375(z);
        float fx = x - ix, fz = z - iz;
        // The smoothstep f²(3 - 2f) flattens each blend near lattice points: f = 0.25 gives
        // 0.15625 and f = 0.5 gives 0.5. The four corner hashes are then blended with
        // method_16439, first along x and then along z.
        float ux = fx * fx * (3 - 2 * fx), uz = fz * fz * (3 - 2 * fz);
        return class_3532.method_16439(uz,
                class_3532.method_16439(ux, hashNoise(ix, iz), hashNoise(ix + 1, iz)),
                class_3532.method_16439(ux, hashNoise(ix, iz + 1), hashNoise(ix + 1, iz + 1)));
    }

    /**
     * Renders wet-looking patches on the ground around the player, tinted from the
     * sky colour, plus a few flashing sparkle points.
     */
    public static void renderGroundGlow(class_4587 matrices, class_4597 consumers, class_243 cam, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (!isActive() || Modules.wetGround.isCurrentOption("Off") || client.field_1687 == null || client.field_1724 == null) return;

        class_638 world = client.field_1687;
        class_746 player = client.field_1724;

        boolean soaked = Modules.wetGround.isCurrentOption("Soaked");

        // Taking method_75260 modulo 100000 keeps t small enough for float animation phases to
        // stay smooth.
        float t = (world.method_75260() % 100000) + tickDelta;
        int cool = BoxRenderer.lerpColor(SkyRenderer.isEnabled() ? SkyRenderer.getSkyColor() : 0x86A9E0, 0x1C2838, 0.45f);

        class_4588 vc = consumers.method_73477(class_12249.method_76000(BoxRenderer.WHITE_TEXTURE));

        int pcx = class_3532.method_15357(player.method_23317());
        int pcz = class_3532.method_15357(player.method_23321());
        class_2338.class_2339 pos = new class_2338.class_2339();
        class_4587.class_4665 entry = matrices.method_23760();

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // This keeps a disc of radius 14, since 14² = 196. dx = dz = 10 gives 200, so that
                // corner cell is skipped.
                if (dx * dx + dz * dz > radius * radius) continue;

                int bx = pcx + dx, bz = pcz + dz;
                int groundY = world.method_8624(class_2902.class_2903.field_13197, bx, bz);
                pos.method_10103(bx, groundY - 1, bz);
                // Columns whose block under the surface fails either the method_26206 or the
                // method_15769 check get no quads.
                if (!world.method_8320(pos).method_26206(world, pos, class_2350.field_11036)
                        || !world.method_8316(pos).method_15769()) continue;

                // The plane sits 0.004 above the surface so it is not coplanar with the block's
                // top face. It is expressed relative to the camera.
                float y = (float) (groundY + 0.004 - cam.field_1351);

                // radial fade so the circle is soft at its edge
                float d = class_3532.method_15355(dx * dx + dz * dz);
                // Full strength up to distance 10, fading linearly to zero at 14; d = 12 gives
                // 0.5.
                float radialFade = 1.0f - class_3532.method_15363((d - (radius - 4)) / 4.0f, 0f, 1f);

                // Dark base quad under the patches, lit from the block above the ground.
                int gridLight = class_761.method_23794(world, pos.method_10084());
                emitQuad(entry, vc, (float) (bx - cam.field_1352), y, (float) (bz - cam.field_1350), 1f, 0x000000, (soaked ? 0.30f : 0.20f) * radialFade, gridLight);

                // organic swirled patches: only sufficiently-noise regions get wet
                final int n = 3;
                for (int u = 0; u < n; u++) for (int v = 0; v < n; v++) {
                    // Each block splits into 3×3 sub-cells a third of a block wide; cx and cz are
                    // each sub-cell's corner.
                    float cx = bx + u / (float) n;
                    float cz = bz + v / (float) n;

                    float nval = valueNoise(cx * 0.9f, cz * 0.9f);
                    float threshold = soaked ? 0.55f : 0.66f;
                    if (nval < threshold) continue; // stays dry ground
                    // A lower threshold when soaked makes more sub-cells wet. w ramps from 0 to 1
                    // over 0.25 above the threshold, so a soaked nval of 0.65 gives w 0.4.
                    float w = class_3532.method_15363((nval - threshold) * 4f, 0f, 1f);

                    // shimmer the wet colour over time
                    float flicker = 0.75f + 0.25f * class_3532.method_15374(t * 0.15f + cx * 3.1f + cz * 2.3f);
                    int color = BoxRenderer.lerpColor(0x0E1620, cool, 0.45f + 0.55f * flicker);
                    // Before the radial fade, alpha runs from 0.28 for barely-wet cells to 0.58
                    // for fully wet ones.
                    float alpha = (0.28f + 0.30f * w) * radialFade;

                    // This sits 0.001 above the base quad so it draws over it.
                    emitQuad(entry, vc, (float) (cx - cam.field_1352), y + 0.001f, (float) (cz - cam.field_1350), 1f / n, color, alpha, gridLight);

                    // rare bright sparkle on top of some wet cells
                    if (class_3532.method_15374(t * 0.3f + hashNoise((int) (cx * 3), (int) (cz * 3)) * 40f) > 0.92f) {
                        float s = 0.06f;
                        // The offset 0.5/n - s/2 (about 0.137) centres the 0.06 square inside its
                        // sub-cell.
                        emitQuad(entry, vc, (float) (cx + 0.5f / n - s / 2 - cam.field_1352), y + 0.002f, (float) (cz + 0.5f / n - s / 2 - cam.field_1350), s, 0xFFFFFF, 0.9f * radialFade, BoxRenderer.FULL_BRIGHT_LIGHT);
                    }
                }
            }
        }

    }

    /** One flat quad: size x size in X/Z at height-plane Y, with a constant color and alpha. */
    private static void emitQuad(class_4587.class_4665 entry, class_4588 vc, float x, float y, float z, float size, int color, float alpha, int light) {
        // Only the low 24 bits are read as RGB; higher bits are ignored.
        int r = (color >> 16) & 0xFF, g = (color >> 8) & 0xFF, b = color & 0xFF;
        // Alpha is clamped before scaling and truncated to an int, so 0.5 becomes 127.
        int a = (int) (class_3532.method_15363(alpha, 0f, 1f) * 255);

        // Vertices run (x,z), (x,z+size), (x+size,z+size), (x+size,z), with UVs on the texture
        // corners and a fixed upward normal.
        vc.method_56824(entry, x, y, z).method_1336(r, g, b, a).method_22913(0, 0).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0, 1, 0);
        vc.method_56824(entry, x, y, z + size).method_1336(r, g, b, a).method_22913(0, 1).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0, 1, 0);
        vc.method_56824(entry, x + size, y, z + size).method_1336(r, g, b, a).method_22913(1, 1).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0, 1, 0);
        vc.method_56824(entry, x + size, y, z).method_1336(r, g, b, a).method_22913(1, 0).method_22922(class_4608.field_21444).method_60803(light).method_60831(entry, 0, 1, 0);
    }
}
