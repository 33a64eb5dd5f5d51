/*
 * Draws a procedural sky around the camera every frame. The sky is either a coloured dome with
 * star, galaxy, aurora and horizon-glow overlays, or a sphere textured with an image from the
 * config directory. render is the entry point: it resolves the sky name through getSkyName, which
 * falls back to Galaxy when the custom image cannot be loaded. It then turns every layer about the
 * vertical axis by a yaw taken from world time and the spin mode. Geometry goes into two buffers
 * requested in turn and flushed with method_22993, so the dome is submitted before the overlays.
 * The star table is filled once from a fixed seed, and the three custom-image fields cache and
 * throttle file reloads across calls.
 */
package com.priteno.carriage;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5819;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class SkyRenderer {
    /**
     * Radius of the dome and of the textured sphere; star quads sit 3 units inside it (57) and
     * aurora curtains at 58.2, so overlays lie between the camera at the centre and the dome
     * surface.
     */
    private static final float SKY_RADIUS = 60.0F;
    private static final class_2960 SKYBOX_TEXTURE = class_2960.method_60655("priteno", "dynamic/skybox");

    /**
     * Cache state shared by loadCustomSkybox calls; the -1 starting values make the first call
     * always pass the 3-second throttle and always differ from a real modification time.
     */
    private static boolean customImageLoaded = false;
    private static long lastCheckTime = -1;
    private static long lastModifiedTime = -1;

    /**
     * drawStars uses only the first STAR_COUNT * density entries, so a lower density drops the
     * tail of the table rather than a random subset.
     */
    private static final int STAR_COUNT = 900;
    // Per star: direction x, y, z, size, twinkle phase
    private static final float[][] stars = new float[STAR_COUNT][5];
    static {
        // A fixed seed makes the table identical on every start, so stars keep their places across
        // sessions.
        class_5819 rng = class_5819.method_43049(20261110L);
        for (int i = 0; i < STAR_COUNT; i++) {
            // y is mapped by *2-1 and the angle by a full 2π turn; r is computed from 1 - y*y so
            // that the x and z parts shrink as y nears ±1, matching the direction layout named in
            // the comment above.
            float y = rng.method_43057() * 2F - 1F;
            float angle = rng.method_43057() * 6.2831855F;
            float r = class_3532.method_15355(1F - y * y);
            stars[i][0] = r * class_3532.method_15362(angle);
            stars[i][1] = y;
            stars[i][2] = r * class_3532.method_15374(angle);
            // Multiplying two draws skews sizes towards the 0.22 minimum, so large stars (up to
            // 0.77) are rare.
            stars[i][3] = 0.22F + rng.method_43057() * rng.method_43057() * 0.55F;
            // Phase added to time in drawStars so that stars twinkle out of step with each other.
            stars[i][4] = rng.method_43057() * 100F;
        }
    }

    private static final int LATITUDE_STEPS = 24;
    private static final int LONGITUDE_STEPS = 48;

    private SkyRenderer() {
    }

    /**
     * Needs both the module switch and a non-null field_1687; getWorldTime reads the same field
     * and returns 0 without it.
     */
    public static boolean isEnabled() {
        class_310 client = class_310.method_1551();
        return Modules.skybox.enabled && client.field_1687 != null;
    }

    private static String getSkyName() {
        String skyName = Modules.skybox.getCurrentMode();
        // Custom Image falls back to Galaxy when the file is missing or fails to load; since
        // loadCustomSkybox is throttled, calling this every frame reads the disk at most every 3
        // seconds.
        if (skyName.equals("Custom Image") && !loadCustomSkybox()) {
            return "Galaxy";
        }
        return skyName;
    }

    /**
     * Returns a 0xRRGGBB colour for a dome point from its height y in -1..1, its longitude in
     * radians and world time; unknown names, Galaxy among them, use the default palette.
     */
    private static int getPaletteColor(String sky, float y, float longitude, float time) {
        return switch (sky) {
            case "Sunset" -> {
                int base = lerpPalette(y, 0x341B4D, 0xFF9A4A, 0xE85D7B, 0x2B2C7A, 0x161748);
                // Mixes gold into the Sunset palette towards longitude 3π/2, where its glow sits:
                // sunAhead is clamped at zero on the far side, horizon reaches zero once |y| ≥
                // 1/2.2 ≈ 0.45, and the product is scaled so at most 65% gold is mixed in.
                float sunAhead = Math.max(0.0F, class_3532.method_15362(longitude - 4.712389F));
                float horizon = Math.max(0.0F, 1F - Math.abs(y) * 2.2F);
                yield BoxRenderer.lerpColor(base, 0xFFD27A, sunAhead * horizon * 0.65F);
            }
            case "Purple Night" -> lerpPalette(y, 0x08031A, 0x6A2E9E, 0x3A1A6E, 0x170A3C, 0x07031A);
            case "Aurora" -> lerpPalette(y, 0x02070F, 0x123446, 0x0B2236, 0x05121F, 0x020812);
            case "Blood Moon" -> lerpPalette(y, 0x0A0000, 0x7A0D0D, 0x3E0606, 0x1A0202, 0x0A0000);
            case "Ocean" -> lerpPalette(y, 0x0A3A5C, 0xBFEFFF, 0x7FD0F5, 0x2E8FD4, 0x0E5CA8);
            case "Rainbow" -> {
                // Hue goes once round the colour wheel per full turn of longitude and drifts with
                // time; Java's % keeps the dividend's sign, so a negative result is wrapped back
                // into 0..1.
                float hue = (longitude / 6.2831855F + time * 0.0015F) % 1F;
                if (hue < 0F) {
                    hue += 1F;
                }
                // Brightness is 1.0 at the horizon (y = 0) and falls to 0.55 at either pole.
                float brightness = 0.55F + 0.45F * (1F - Math.abs(y));
                yield class_3532.method_15369(hue, 0.75F, brightness);
            }
            default -> lerpPalette(y, 0x04020C, 0x251246, 0x140A2E, 0x08051A, 0x030210);
        };
    }

    public static int getSkyColor() {
        // Samples the palette just above the horizon (y = 0.03) at longitude 3π/2, the Sunset glow
        // direction, with no partial tick and without the spin yaw.
        return getPaletteColor(getSkyName(), 0.03F, 4.712389F, getWorldTime(0));
    }

    // Colour by height: below the horizon fades towards belowHorizon, above it runs horizon -> lower -> upper -> zenith
    private static int lerpPalette(float y, int belowHorizon, int horizon, int lower, int upper, int zenith) {
        // Below the horizon the colour reaches belowHorizon fully at y = -1/3; e.g. y = -0.1 gives
        // 0.3 of the way from horizon.
        if (y < 0F) {
            return BoxRenderer.lerpColor(horizon, belowHorizon, Math.min(1F, -y * 3F));
        }
        // Adjacent bands share their end colours at 0.15 and 0.5, so the gradient is continuous;
        // e.g. y = 0.3 gives (0.3 - 0.15) / 0.35 ≈ 0.43 from lower towards upper.
        if (y < 0.15F) {
            return BoxRenderer.lerpColor(horizon, lower, y / 0.15F);
        }
        if (y < 0.5F) {
            return BoxRenderer.lerpColor(lower, upper, (y - 0.15F) / 0.35F);
        }
        return BoxRenderer.lerpColor(upper, zenith, (y - 0.5F) / 0.5F);
    }

    private static boolean shouldDrawStars(String sky) {
        // Ocean, Sunset and Rainbow get no stars; every other name, including the default palette,
        // does.
        return !sky.equals("Ocean") && !sky.equals("Sunset") && !sky.equals("Rainbow");
    }

    private static float getWorldTime(float partialTick) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return 0;
        }
        // Wraps the method_75260 value at 216000 before converting to float, which keeps the sum
        // small enough for the fractional partial tick to survive rounding. 216000 is a whole
        // number of turns at every spin rate, so the sky does not snap at the wrap.
        return client.field_1687.method_75260() % 216000L + partialTick;
    }

    public static void render(class_4597.class_4598 bufferSource, float partialTick) {
        String sky = getSkyName();
        float time = getWorldTime(partialTick);
        float yaw = 0;
        // Yaw is in degrees; unknown spin modes use the slow rate 0.015, e.g. Medium at time 1200
        // gives 60°, and % 360 keeps the angle within one turn.
        if (!Modules.spin.isCurrentOption("Off")) {
            float rate = switch (Modules.spin.getCurrentOption()) {
                case "Medium" -> 0.05F;
                case "Fast" -> 0.15F;
                default -> 0.015F;
            };
            yaw = (time * rate) % 360;
        }
        // One pose is shared by every layer, so dome, stars, galaxy, aurora and glows turn
        // together.
        Matrix4f pose = new Matrix4f().rotateY(yaw * 0.017453292F);
        // The custom image replaces all procedural layers and is drawn as one white sphere
        // textured with the registered image.
        if (sky.equals("Custom Image")) {
            class_4588 buffer = bufferSource.method_73477(class_12249.method_76028(SKYBOX_TEXTURE));
            drawTexturedSphere(buffer, pose);
            bufferSource.method_22993();
            return;
        }
        // The dome buffer is flushed before the overlay buffer is requested, so the dome's
        // vertices are submitted first and the overlays after it.
        class_4588 domeBuffer = bufferSource.method_73477(class_12249.method_76028(BoxRenderer.WHITE_TEXTURE));
        drawSkyDome(domeBuffer, pose, sky, time);
        bufferSource.method_22993();
        class_4588 buffer = bufferSource.method_73477(class_12249.method_76028(BoxRenderer.WHITE_TEXTURE));
        // Overlay order within one buffer is galaxy, stars, aurora, then glows; Galaxy draws all
        // 900 stars and other starry skies 80% (720).
        if (sky.equals("Galaxy")) {
            drawGalaxy(buffer, pose, time);
        }
        if (shouldDrawStars(sky)) {
            drawStars(buffer, pose, time, sky.equals("Galaxy") ? 1F : 0.80F);
        }
        if (sky.equals("Aurora")) {
            drawAurora(buffer, pose, time);
        }
        switch (sky) {
            // Arguments are longitude and latitude in radians, quad half-size, colour and alpha;
            // Blood Moon stacks a second, smaller glow at 60% alpha on the same spot.
            case "Sunset" -> drawHorizonGlow(buffer, pose, 4.712389F, 0.07F, 6F, 0xFFE6A0, 1F);
            case "Blood Moon" -> {
                drawHorizonGlow(buffer, pose, 0.70F, 0.45F, 7.0F, 0xD01818, 1F);
                drawHorizonGlow(buffer, pose, 0.70F, 0.45F, 5.6F, 0xFF4A3A, 0.6F);
            }
            case "Purple Night" -> drawHorizonGlow(buffer, pose, 2.20F, 0.55F, 4.0F, 0xF0E6FF, 1F);
            case "Ocean" -> drawHorizonGlow(buffer, pose, 3.60F, 0.75F, 3.5F, 0xFFFDF0, 1F);
            default -> {
            }
        }
        bufferSource.method_22993();
    }

    private static void addVertex(class_4588 buffer, Matrix4f pose, float x, float y, float z,
                                  int red, int green, int blue, int alpha, float u, float v) {
        // Every procedural vertex gets a pose-transformed position, an RGBA colour, a texture
        // coordinate and full-bright light.
        buffer.method_22918(pose, x, y, z)
                .method_1336(red, green, blue, alpha)
                .method_22913(u, v)
                .method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
    }

    private static Vector3f directionVector(float latitude, float longitude) {
        // The vertical component depends on latitude alone, while horizontalRadius from latitude
        // scales both horizontal parts; z is negated, so longitude advances from -z towards +x.
        float horizontalRadius = class_3532.method_15362(latitude);
        return new Vector3f(
                class_3532.method_15374(longitude) * horizontalRadius,
                class_3532.method_15374(latitude),
                -class_3532.method_15362(longitude) * horizontalRadius
        );
    }

    private static void drawSkyDome(class_4588 buffer, Matrix4f pose, String sky, float time) {
        // Covers the sphere from the bottom pole (-π/2) to the top (π/2) in 24 × 48 cells,
        // emitting four corners per cell in a fixed winding, each vertex coloured so the palette
        // is interpolated across the cell.
        for (int latStrip = 0; latStrip < LATITUDE_STEPS; latStrip++) {
            float latLower = -1.5707964F + 3.1415927F * latStrip / LATITUDE_STEPS;
            float latUpper = -1.5707964F + 3.1415927F * (latStrip + 1) / LATITUDE_STEPS;
            for (int lonStrip = 0; lonStrip < LONGITUDE_STEPS; lonStrip++) {
                float lonLeft = 6.2831855F * lonStrip / LONGITUDE_STEPS;
                float lonRight = 6.2831855F * (lonStrip + 1) / LONGITUDE_STEPS;
                drawSkyVertex(buffer, pose, sky, latLower, lonLeft, time);
                drawSkyVertex(buffer, pose, sky, latLower, lonRight, time);
                drawSkyVertex(buffer, pose, sky, latUpper, lonRight, time);
                drawSkyVertex(buffer, pose, sky, latUpper, lonLeft, time);
            }
        }
    }

    private static void drawSkyVertex(class_4588 buffer, Matrix4f pose, String sky, float latitude, float longitude, float time) {
        // The palette is sampled with the same latitude value that directionVector uses for the
        // vertex height, so colour bands follow real height on the dome.
        Vector3f point = directionVector(latitude, longitude).mul(SKY_RADIUS);
        int color = getPaletteColor(sky, class_3532.method_15374(latitude), longitude, time);
        // UV is fixed at 0.5 because the dome uses the white texture and takes all its colour from
        // vertices.
        addVertex(buffer, pose, point.x, point.y, point.z,
                (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, 0xFF,
                0.5F, 0.5F);
    }

    private static void drawTexturedSphere(class_4588 buffer, Matrix4f pose) {
        for (int latStrip = 0; latStrip < LATITUDE_STEPS; latStrip++) {
            float latLower = -1.5707964F + 3.1415927F * latStrip / LATITUDE_STEPS;
            float latUpper = -1.5707964F + 3.1415927F * (latStrip + 1) / LATITUDE_STEPS;
            // Same grid as the dome, plus UVs: u runs 0..1 round longitude and v falls from 1 at
            // the bottom pole to 0 at the top, so the image's top row lands at the zenith; e.g.
            // strip 12 of 24 has vLower 0.5.
            float vLower = 1F - (float) latStrip / LATITUDE_STEPS;
            float vUpper = 1F - (float) (latStrip + 1) / LATITUDE_STEPS;
            for (int lonStrip = 0; lonStrip < LONGITUDE_STEPS; lonStrip++) {
                float lonLeft = 6.2831855F * lonStrip / LONGITUDE_STEPS;
                float lonRight = 6.2831855F * (lonStrip + 1) / LONGITUDE_STEPS;
                float uLeft = (float) lonStrip / LONGITUDE_STEPS;
                float uRight = (float) (lonStrip + 1) / LONGITUDE_STEPS;
                addSphereVertex(buffer, pose, latLower, lonLeft, uLeft, vLower);
                addSphereVertex(buffer, pose, latLower, lonRight, uRight, vLower);
                addSphereVertex(buffer, pose, latUpper, lonRight, uRight, vUpper);
                addSphereVertex(buffer, pose, latUpper, lonLeft, uLeft, vUpper);
            }
        }
    }

    private static void addSphereVertex(class_4588 buffer, Matrix4f pose, float latitude, float longitude, float u, float v) {
        Vector3f point = directionVector(latitude, longitude).mul(SKY_RADIUS);
        // White, opaque vertex colour leaves the texture's own colours unmodified.
        addVertex(buffer, pose, point.x, point.y, point.z, 255, 255, 255, 255, u, v);
    }

    private static void drawStarQuad(class_4588 buffer, Matrix4f pose, Vector3f direction, float size, int color, float alpha) {
        // Near the poles (|y| > 0.95) the helper axis switches to x, because crossing with a
        // nearly parallel axis gives a near-zero vector that normalises poorly.
        Vector3f helper = Math.abs(direction.y) > 0.95F ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0);
        Vector3f edge1 = new Vector3f(direction).cross(helper).normalize().mul(size);
        Vector3f edge2 = new Vector3f(direction).cross(edge1).normalize().mul(size);
        // The square's half-width along two perpendicular edges is size; its centre is direction
        // scaled by 57, so callers pass unit-length directions to keep the quad inside the dome.
        Vector3f center = new Vector3f(direction).mul(SKY_RADIUS - 3F);
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // Alpha is clamped to 0..1 before scaling, so out-of-range values saturate at 0 or 255.
        int alphaInt = (int) (class_3532.method_15363(alpha, 0F, 1F) * 255F);
        buffer.method_22918(pose, center.x - edge1.x - edge2.x, center.y - edge1.y - edge2.y, center.z - edge1.z - edge2.z)
                .method_1336(red, green, blue, alphaInt).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
        buffer.method_22918(pose, center.x + edge1.x - edge2.x, center.y + edge1.y - edge2.y, center.z + edge1.z - edge2.z)
                .method_1336(red, green, blue, alphaInt).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
        buffer.method_22918(pose, center.x + edge1.x + edge2.x, center.y + edge1.y + edge2.y, center.z + edge1.z + edge2.z)
                .method_1336(red, green, blue, alphaInt).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
        buffer.method_22918(pose, center.x - edge1.x + edge2.x, center.y - edge1.y + edge2.y, center.z - edge1.z + edge2.z)
                .method_1336(red, green, blue, alphaInt).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
    }

    private static void drawStars(class_4588 buffer, Matrix4f pose, float time, float density) {
        // e.g. density 0.8 gives (int)(900 × 0.8) = 720 stars, taken from the front of the table.
        int visibleStars = (int) (STAR_COUNT * density);
        for (int i = 0; i < visibleStars; i++) {
            float[] star = stars[i];
            // Stars more than slightly below the horizon (y < -0.05) are skipped.
            if (star[1] < -0.05F) {
                continue;
            }
            // Twinkle brightness stays within 0.10..1.0 around a 0.55 centre.
            float brightness = 0.55F + 0.45F * class_3532.method_15374(time * 0.08F + star[4]);
            // Every 9th star gets the first tint and every 13th that is not also a 9th gets the
            // second; e.g. i = 117 divides by both and takes the first.
            int tint = (i % 9 == 0) ? 0xBFD4FF : (i % 13 == 0) ? 0xFFE2B8 : 0xFFFFFF;
            // Alpha also fades near the horizon: star[1] × 6 + 0.3 reaches 1 at y ≈ 0.117, leaves
            // 30% at y = 0 and hits 0 at the -0.05 cutoff.
            drawStarQuad(buffer, pose, new Vector3f(star[0], star[1], star[2]), star[3], tint, brightness * Math.min(1F, star[1] * 6F + 0.3F));
        }
    }

    private static void drawGalaxy(class_4588 buffer, Matrix4f pose, float time) {
        // The band is a ring round the vertical axis, tilted by fixed rotations applied after the
        // shared yaw, so it still spins with the sky.
        Matrix4f galaxyPose = new Matrix4f(pose).rotateX(1.05F).rotateZ(0.35F);
        // Reseeding with 77 every frame reproduces the same positions each frame, with only
        // brightness varying over time; adding or reordering generator calls shifts every later
        // value.
        class_5819 rng = class_5819.method_43049(77L);
        for (int i = 0; i < 260; i++) {
            float angle = rng.method_43057() * 6.2831855F;
            // Height is a centred draw times a second draw, which concentrates dust near the
            // band's plane before normalising.
            float height = (rng.method_43057() - 0.5F) * rng.method_43057() * 0.5F;
            Vector3f position = new Vector3f(class_3532.method_15362(angle), height, class_3532.method_15374(angle)).normalize();
            float size = 2.5F + rng.method_43057() * 5F;
            // Two coin flips give half the dust the first tint and a quarter each the other two.
            int tint = rng.method_43056() ? 0x8E5BD9 : (rng.method_43056() ? 0xD86BB5 : 0x5B7BE0);
            // Large dust quads (2.5..7.5 half-width) at 10..20% alpha overlap into a haze.
            drawStarQuad(buffer, galaxyPose, position, size, tint, 0.10F + rng.method_43057() * 0.10F);
        }
        for (int i = 0; i < 500; i++) {
            float angle = rng.method_43057() * 6.2831855F;
            float height = (rng.method_43057() - 0.5F) * rng.method_43057() * 0.3F;
            Vector3f position = new Vector3f(class_3532.method_15362(angle), height, class_3532.method_15374(angle)).normalize();
            // The twinkle phase comes from the index i, not the generator, so it does not consume
            // random values.
            float brightness = 0.6F + 0.4F * class_3532.method_15374(time * 0.1F + i);
            drawStarQuad(buffer, galaxyPose, position, 0.18F + rng.method_43057() * 0.22F, 0xFFFFFF, brightness);
        }
    }

    private static void drawAurora(class_4588 buffer, Matrix4f pose, float time) {
        final int BAND_SEGMENTS = 60;
        // Three bands at base latitudes 14°, 21° and 28°, each spanning 150° of longitude offset
        // by 0.3 rad per band; each segment is a quad with a coloured bottom edge and a
        // transparent top edge, so curtains fade upward.
        for (int band = 0; band < 3; band++) {
            float baseLatitude = (14F + band * 7F) * 0.017453292F;
            for (int segment = 0; segment < BAND_SEGMENTS; segment++) {
                float longitudeLeft = (-75F + 150F * segment / BAND_SEGMENTS) * 0.017453292F + band * 0.3F;
                float longitudeRight = (-75F + 150F * (segment + 1) / BAND_SEGMENTS) * 0.017453292F + band * 0.3F;
                // The wave moves the bottom edge up or down by up to 4°, and the curtain height
                // varies between 6° and 26°; both drift with time in opposite directions.
                float waveLeft = class_3532.method_15374(longitudeLeft * 3F + time * 0.03F + band) * 4F * 0.017453292F;
                float waveRight = class_3532.method_15374(longitudeRight * 3F + time * 0.03F + band) * 4F * 0.017453292F;
                float curtainLeft = (16F + 10F * class_3532.method_15374(longitudeLeft * 5F - time * 0.05F + band * 2F)) * 0.017453292F;
                float curtainRight = (16F + 10F * class_3532.method_15374(longitudeRight * 5F - time * 0.05F + band * 2F)) * 0.017453292F;
                // Fades out towards both ends of the band
                float intensity = class_3532.method_15374(3.1415927F * segment / BAND_SEGMENTS);
                int bottomColor = band == 1 ? 0x45FFC0 : 0x3CFF7A;
                int topColor = band == 2 ? 0xC05BFF : 0x6A7BFF;
                Vector3f bottomLeft = directionVector(baseLatitude + waveLeft, longitudeLeft).mul(58.2F);
                Vector3f bottomRight = directionVector(baseLatitude + waveRight, longitudeRight).mul(58.2F);
                Vector3f topLeft = directionVector(baseLatitude + waveLeft + curtainLeft, longitudeLeft).mul(58.2F);
                Vector3f topRight = directionVector(baseLatitude + waveRight + curtainRight, longitudeRight).mul(58.2F);
                // Bottom alpha peaks at 150 mid-band and pulses between 70% and 100%; e.g. segment
                // 30 has intensity 1 and alpha 105..150.
                int bottomAlpha = (int) (intensity * 150F * (0.7F + 0.3F * class_3532.method_15374(time * 0.07F + segment * 0.4F)));
                buffer.method_22918(pose, bottomLeft.x, bottomLeft.y, bottomLeft.z).method_1336((bottomColor >> 16) & 0xFF, (bottomColor >> 8) & 0xFF, bottomColor & 0xFF, bottomAlpha).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
                buffer.method_22918(pose, bottomRight.x, bottomRight.y, bottomRight.z).method_1336((bottomColor >> 16) & 0xFF, (bottomColor >> 8) & 0xFF, bottomColor & 0xFF, bottomAlpha).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
                buffer.method_22918(pose, topRight.x, topRight.y, topRight.z).method_1336((topColor >> 16) & 0xFF, (topColor >> 8) & 0xFF, topColor & 0xFF, 0).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
                buffer.method_22918(pose, topLeft.x, topLeft.y, topLeft.z).method_1336((topColor >> 16) & 0xFF, (topColor >> 8) & 0xFF, topColor & 0xFF, 0).method_22913(0.5F, 0.5F).method_60803(BoxRenderer.FULL_BRIGHT_LIGHT);
            }
        }
    }

    private static void drawHorizonGlow(class_4588 buffer, Matrix4f pose, float longitude, float latitude, float size, int color, float alpha) {
        // Three concentric quads at 3.2×, 1.9× and 1× size with 10%, 22% and full alpha form a
        // soft halo round a solid core; e.g. Sunset's size 6 gives half-widths 19.2, 11.4 and 6.
        Vector3f position = directionVector(latitude, longitude);
        drawStarQuad(buffer, pose, position, size * 3.2F, color, alpha * 0.10F);
        drawStarQuad(buffer, pose, position, size * 1.9F, color, alpha * 0.22F);
        drawStarQuad(buffer, pose, position, size, color, alpha);
    }

    private static Path getSkyboxPath() {
        // The image is read from skybox.png in a priteno folder inside the loader's config
        // directory.
        return FabricLoader.getInstance().getConfigDir().resolve("priteno").resolve("skybox.png");
    }

    // Checks the image file at most every 3 seconds and reloads it when it changes
    private static boolean loadCustomSkybox() {
        long now = System.currentTimeMillis();
        // Within 3 seconds of the last check, the previous result is returned without touching the
        // disk.
        if (now - lastCheckTime < 3000) {
            return customImageLoaded;
        }
        lastCheckTime = now;
        Path path = getSkyboxPath();
        try {
            // Creates the priteno folder even when no image exists yet; an error here lands in the
            // catch below.
            Files.createDirectories(path.getParent());
            if (!Files.exists(path)) {
                customImageLoaded = false;
                return false;
            }
            long modifiedTime = Files.getLastModifiedTime(path).toMillis();
            // An unchanged modification time with a loaded texture skips decoding; otherwise the
            // file is decoded and registered again under the same SKYBOX_TEXTURE id.
            if (modifiedTime == lastModifiedTime && customImageLoaded) {
                return true;
            }
            try (InputStream input = Files.newInputStream(path)) {
                class_1011 image = class_1011.method_4309(input);
                class_310.method_1551().method_1531().method_4616(SKYBOX_TEXTURE, new class_1043(() -> "priteno skybox", image));
            }
            // State is updated only after registration, so a failed decode leaves lastModifiedTime
            // as it was and the next check retries.
            lastModifiedTime = modifiedTime;
            customImageLoaded = true;
            return true;
        } catch (Exception error) {
            // Any failure marks the image as unloaded, so getSkyName falls back to Galaxy until a
            // later check succeeds; the throttle limits this message to once per 3-second check.
            System.err.println("[PriteNo] Could not load skybox.png: " + error);
            customImageLoaded = false;
            return false;
        }
    }
}
