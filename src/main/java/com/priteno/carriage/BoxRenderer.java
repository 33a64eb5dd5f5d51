/*
 * Draws solid-colored boxes by writing six four-corner faces per box into a vertex consumer, with
 * a white texture tinted through each vertex's color. renderBox scales pixel coordinates to blocks
 * and calls renderCube. renderCube splits the color into channels and calls addQuad once per face,
 * and addQuad calls addVertex once per corner. BufferedVertexConsumer records vertices into a flat
 * float array, and draw later replays them under a chosen render type. lerpColor is a separate
 * helper for blending RGB values.
 */
package com.priteno.carriage;

import java.util.Arrays;

import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

public final class BoxRenderer {

    // White texture, so that boxes are tinted through their vertex colors.
    public static final class_2960 WHITE_TEXTURE =
            class_2960.method_60655("priteno", "textures/misc/white.png");

    /** Max brightness packed light value. */
    public static final int FULL_BRIGHT_LIGHT = 15728880;

    private BoxRenderer() {}

    /**
     * Render type for the white-box pipeline, built on the white texture.
     */
    public static class_1921 whiteRenderType() {
        return class_12249.method_75994(WHITE_TEXTURE);
    }

    /** Gets the white buffer for decorative boxes. */
    public static class_4588 getWhiteBuffer(class_4597 buffers) {
        return buffers.method_73477(whiteRenderType());
    }

    // ── Box rendering ──────────────────────────────────────────────────────

    /**
     * Renders an axis-aligned box using the white-texture pipeline.
     * Coordinates are in pixels (1 pixel = 1/16 block).
     */
    public static void renderBox(class_4587 poseStack, class_4588 buffer,
                     float x1, float y1, float z1, float x2, float y2, float z2,
                     int color, int lightCoords) {
        // Each pixel coordinate is divided by 16, so a box from 4 to 12 pixels spans 0.25 to 0.75
        // blocks.
        float x1b = x1 / 16f, y1b = y1 / 16f, z1b = z1 / 16f;
        float x2b = x2 / 16f, y2b = y2 / 16f, z2b = z2 / 16f;
        renderCube(poseStack, buffer, x1b, y1b, z1b, x2b, y2b, z2b, color, lightCoords);
    }

    /**
     * Renders an axis-aligned box using the white-texture pipeline.
     * Coordinates are in blocks.
     */
    public static void renderCube(class_4587 poseStack, class_4588 c,
                                  float x1, float y1, float z1,
                                  float x2, float y2, float z2,
                                  int color, int packedLight) {
        // One pose entry is fetched and reused for every position and normal of all six faces, so
        // the whole box shares the current transform.
        class_4587.class_4665 pose = poseStack.method_23760();

        // The top byte of color is dropped, and addVertex always writes alpha 255. For example,
        // 0x80FF8000 gives r=255, g=128, b=0.
        int r = color >> 16 & 0xFF, g = color >> 8 & 0xFF, b = color & 0xFF;

        // Bottom (0,-1,0)
        addQuad(pose, c, r, g, b, packedLight,  0,-1,0,
            x1,y1,z1, x2,y1,z1, x2,y1,z2, x1,y1,z2);
        // Top    (0,1,0)
        addQuad(pose, c, r, g, b, packedLight,  0,1,0,
            x1,y2,z1, x1,y2,z2, x2,y2,z2, x2,y2,z1);
        // North  (0,0,-1)
        addQuad(pose, c, r, g, b, packedLight,  0,0,-1,
            x1,y1,z1, x1,y2,z1, x2,y2,z1, x2,y1,z1);
        // South  (0,0,1)
        addQuad(pose, c, r, g, b, packedLight,  0,0,1,
            x1,y1,z2, x2,y1,z2, x2,y2,z2, x1,y2,z2);
        // West   (-1,0,0)
        addQuad(pose, c, r, g, b, packedLight, -1,0,0,
            x1,y1,z1, x1,y1,z2, x1,y2,z2, x1,y2,z1);
        // East   (1,0,0)
        addQuad(pose, c, r, g, b, packedLight,  1,0,0,
            x2,y1,z1, x2,y2,z1, x2,y2,z2, x2,y1,z2);
    }

    /**
     * Corners are emitted in the order given, and the four corners take UVs (0,0), (0,1), (1,1)
     * and (1,0) in turn, so the full white texture is stretched across each face.
     */
    private static void addQuad(class_4587.class_4665 pose, class_4588 c,
                                int r, int g, int b, int packedLight,
                                float nx, float ny, float nz,
                                float x1, float y1, float z1,
                                float x2, float y2, float z2,
                                float x3, float y3, float z3,
                                float x4, float y4, float z4) {
        addVertex(pose, c, r, g, b, packedLight, nx, ny, nz, x1, y1, z1, 0f, 0f);
        addVertex(pose, c, r, g, b, packedLight, nx, ny, nz, x2, y2, z2, 0f, 1f);
        addVertex(pose, c, r, g, b, packedLight, nx, ny, nz, x3, y3, z3, 1f, 1f);
        addVertex(pose, c, r, g, b, packedLight, nx, ny, nz, x4, y4, z4, 1f, 0f);
    }

    private static void addVertex(class_4587.class_4665 pose, class_4588 c,
                                  int r, int g, int b, int packedLight,
                                  float nx, float ny, float nz,
                                  float x, float y, float z, float u, float v) {
        // Position and normal both pass through pose, and the overlay is always the fixed
        // class_4608.field_21444 constant. The packed light is forwarded unchanged, for example
        // FULL_BRIGHT_LIGHT.
        c.method_56824(pose, x, y, z)
            .method_1336(r, g, b, 255)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(packedLight)
            .method_60831(pose, nx, ny, nz);
    }

    // ── Color helpers ──────────────────────────────────────────────────────

    /** Linearly blends two RGB colors by `t`. */
    public static int lerpColor(int c1, int c2, float t) {
        // Each channel is c1*(1-t)+c2*t, truncated toward zero by the cast. Blending 0xFF0000 with
        // 0x0000FF at t=0.5 gives red 127 and blue 127, or 0x7F007F. The input alpha bits are
        // ignored, and the result's top byte is zero.
        int r = (int) ((c1 >> 16 & 0xFF) * (1 - t) + (c2 >> 16 & 0xFF) * t);
        int g = (int) ((c1 >> 8  & 0xFF) * (1 - t) + (c2 >> 8  & 0xFF) * t);
        int b = (int) ((c1       & 0xFF) * (1 - t) + (c2       & 0xFF) * t);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Vertex buffer that collects vertices and later replays them
     * into the buffer of a given render type.
     */
    public static final class BufferedVertexConsumer implements class_4588 {
        /**
         * Stores 14 floats per vertex: position at 0-2, color at 3-6, UV at 7-8, packed overlay at
         * 9, packed light at 10 and normal at 11-13. The initial 4096 floats hold 292 vertices.
         */
        private float[] vertices = new float[4096];
        private int size = 0;
        /**
         * Index of the last attribute slot, so LAST_ATTRIBUTE + 1 is the per-vertex stride.
         */
        private static final int LAST_ATTRIBUTE = 13;
        /**
         * Start index of the vertex being filled. Every attribute setter writes relative to it, so
         * each vertex's position call must come before its other attributes.
         */
        private int offset = -1;

        private void ensureCapacity() {
            // One doubling is always enough, because a 14-float stride is far smaller than the
            // array. The 293rd vertex triggers the first growth, to 8192 floats.
            if (size + LAST_ATTRIBUTE + 1 > vertices.length) {
                vertices = Arrays.copyOf(vertices, vertices.length * 2);
            }
        }

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            ensureCapacity();
            // Starts a new vertex. Since size only grows, any slot left unset keeps its zero from
            // never-used space.
            offset = size;
            size += LAST_ATTRIBUTE + 1;
            vertices[offset] = x;
            vertices[offset + 1] = y;
            vertices[offset + 2] = z;
            return this;
        }

        @Override
        public class_4588 method_1336(int r, int g, int b, int a) {
            vertices[offset + 3] = r;
            vertices[offset + 4] = g;
            vertices[offset + 5] = b;
            vertices[offset + 6] = a;
            return this;
        }

        /** Sets the color from a packed ARGB value. */
        public class_4588 setColor(int argb) {
            // The unsigned shift keeps alpha in 0-255 even when the top bit is set, so 0xFF000000
            // yields alpha 255 rather than a negative value.
            return method_1336(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24 & 0xFF);
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            vertices[offset + 7] = u;
            vertices[offset + 8] = v;
            return this;
        }

        @Override
        public class_4588 method_60796(int u, int v) {
            // u goes in the low 16 bits and v is shifted up 16, and the int's bits are stored in
            // one float slot. replayTo splits them back, which holds only while u fits in 16 bits.
            vertices[offset + 9] = Float.intBitsToFloat(u | v << 16);
            return this;
        }

        @Override
        public class_4588 method_22921(int u, int v) {
            vertices[offset + 10] = Float.intBitsToFloat(u | v << 16);
            return this;
        }

        @Override
        public class_4588 method_22914(float normalX, float normalY, float normalZ) {
            vertices[offset + 11] = normalX;
            vertices[offset + 12] = normalY;
            vertices[offset + 13] = normalZ;
            return this;
        }

        /** Not stored. */
        @Override
        public class_4588 method_75298(float width) {
            // Returns this for chaining without recording anything, so replay never forwards a
            // line width.
            return this;
        }

        public boolean isEmpty() {
            // True only until the first vertex is started. size is never reset, so once filled the
            // buffer stays non-empty.
            return size == 0;
        }

        public void replayTo(class_4588 target) {
            for (int i = 0; i < size; i += LAST_ATTRIBUTE + 1) {
                // floatToRawIntBits reverses the intBitsToFloat packing done by the setters, and
                // the low and high halves are then split back out.
                int overlay = Float.floatToRawIntBits(vertices[i + 9]);
                int light = Float.floatToRawIntBits(vertices[i + 10]);
                // Color slots were stored from ints, so casting back returns the same values. The
                // calls mirror the capture order, with position first.
                target.method_22912(vertices[i], vertices[i + 1], vertices[i + 2])
                    .method_1336((int) vertices[i + 3], (int) vertices[i + 4], (int) vertices[i + 5], (int) vertices[i + 6])
                    .method_22913(vertices[i + 7], vertices[i + 8])
                    .method_60796(overlay & 0xFFFF, overlay >>> 16)
                    .method_22921(light & 0xFFFF, light >>> 16)
                    .method_22914(vertices[i + 11], vertices[i + 12], vertices[i + 13]);
            }
        }

        /** Submits the collected vertices for drawing with the given render type. */
        public void draw(class_11659 collector, class_1921 renderType) {
            // Skips the submission entirely when no vertex was recorded.
            if (isEmpty()) {
                return;
            }
            // A new pose stack is passed, but the callback ignores its pose argument and replays
            // the stored coordinates directly into the collector's output.
            collector.method_73483(new class_4587(), renderType, (pose, output) -> replayTo(output));
        }
    }
}
