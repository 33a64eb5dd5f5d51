/*
 * Builds lit, textured, coloured meshes under the current matrix-stack pose and writes them into a
 * vertex buffer. Each public drawer walks a parameter grid for one shape family: lathed profiles,
 * ellipsoids, tubes along 3D paths, tori, superellipse prisms, flat discs and panels. It hands
 * every grid corner to a small per-shape helper, which works out the position and normal and then
 * calls emitVertex. Colour comes either from a fixed rgb or from a ColorFunction sampled per
 * vertex with a progress value. Vertices are always written in groups of four, one group per cell,
 * and triangles are padded by repeating their last vertex.
 */
package com.priteno.carriage;

import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4608;

import org.joml.Vector3f;

public final class ShapeRenderer {
    private ShapeRenderer() {}

    @FunctionalInterface
    public interface ColorFunction {
        /**
         * Returns a packed 0xRRGGBB colour for one vertex. x, y and z are local coordinates before
         * the pose applies. t is the drawer's progress value, which every drawer here keeps in
         * 0..1: the fraction along a tube or chain, the v fraction of a surface, the fraction
         * around a torus's major ring, or 0 or 1 for the two caps.
         */
        int at(float x, float y, float z, float t);
    }

    /**
     * Ignores both position and progress, so every vertex gets the same colour.
     */
    public static ColorFunction solidColor(int rgb) {
        return (x, y, z, t) -> rgb;
    }

    /**
     * Varies only with t, which is passed through method_15363 with bounds 0 and 1 before
     * BoxRenderer.lerpColor. Position has no effect, so on a tube the colour changes only from one
     * end of the profile to the other.
     */
    public static ColorFunction gradientColor(int from, int to) {
        return (x, y, z, t) -> BoxRenderer.lerpColor(from, to, class_3532.method_15363(t, 0.0f, 1.0f));
    }

    /**
     * The low 24 bits of rgb are split into red (bits 16-23), green and blue bytes, with alpha
     * supplied separately, so any top byte of rgb is discarded; for example 0xFF8040 gives 255,
     * 128, 64. The pose goes to both the position call and the normal call, so callers pass
     * untransformed local values.
     */
    public static void emitVertex(class_4587.class_4665 pose, class_4588 buffer, float px, float py, float pz,
                                  float nx, float ny, float nz, int rgb, int alpha, float u, float v, int light) {
        buffer.method_56824(pose, px, py, pz)
            .method_1336((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, alpha)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(light)
            .method_60831(pose, nx, ny, nz);
    }

    /**
     * Revolves the profile through the full 2π; the profile rules are on drawTubeRange.
     */
    public static void drawTube(class_4587 matrices, class_4588 buffer, int light, float[] xs, float[] ys,
                                int radialSegments, ColorFunction colors) {
        drawTubeRange(matrices, buffer, light, xs, ys, radialSegments, colors, 0.0f, 6.2831855f);
    }

    /**
     * Lathes a 2D profile around the Y axis. xs are distances from the axis and ys are heights,
     * paired by index, so ys must be at least as long as xs. Each consecutive pair of points is
     * swept from startAngle to endAngle in radialSegments steps, one quad per step, and a partial
     * range leaves the surface open at its angular edges.
     */
    public static void drawTubeRange(class_4587 matrices, class_4588 buffer, int light, float[] xs, float[] ys,
                                     int radialSegments, ColorFunction colors, float startAngle, float endAngle) {
        class_4587.class_4665 pose = matrices.method_23760();
        int pointCount = xs.length;

        float[] normalX = new float[pointCount];
        float[] normalY = new float[pointCount];

        // Each normal comes from the tangent between neighbouring points: a central difference
        // inside the profile, and a one-sided difference at each end, where prev or next clamps to
        // i itself.
        for (int i = 0; i < pointCount; i++) {
            int prev = Math.max(0, i - 1);
            int next = Math.min(pointCount - 1, i + 1);
            float tx = xs[next] - xs[prev];
            float ty = ys[next] - ys[prev];
            float length = class_3532.method_15355(tx * tx + ty * ty);

            // Coincident neighbours give no direction, so the normal falls back to pointing
            // straight out from the axis instead of dividing by zero.
            if (length < 1.0E-6f) {
                normalX[i] = 1.0f;
                normalY[i] = 0.0f;
            } else {
                // Turning the tangent (tx, ty) a quarter turn to (ty, -tx) makes the normal face
                // away from the axis when the profile rises in y. For example, a wall from (1,0)
                // to (1,2) gives tangent (0,2), length 2 and normal (1,0); a profile listed top to
                // bottom gets inward normals.
                normalX[i] = ty / length;
                normalY[i] = -tx / length;
            }
        }

        for (int i = 0; i < pointCount - 1; i++) {
            for (int j = 0; j < radialSegments; j++) {
                // Each angle is interpolated from the step index rather than accumulated, so the
                // last edge lands exactly on endAngle; with 0..2π and 4 segments, a0 takes 0, π/2,
                // π and 3π/2.
                float a0 = startAngle + (endAngle - startAngle) * j / radialSegments;
                float a1 = startAngle + (endAngle - startAngle) * (j + 1) / radialSegments;

                // The corners go low-a0, low-a1, high-a1, high-a0, which keeps one winding for
                // every quad. u is the angular fraction, and v is the profile fraction
                // i/(pointCount - 1), which also serves as the colour progress.
                emitRingVertex(pose, buffer, xs[i], ys[i], normalX[i], normalY[i], a0, (float) j / radialSegments, (float) i / (pointCount - 1), colors, light);
                emitRingVertex(pose, buffer, xs[i], ys[i], normalX[i], normalY[i], a1, (float) (j + 1) / radialSegments, (float) i / (pointCount - 1), colors, light);
                emitRingVertex(pose, buffer, xs[i + 1], ys[i + 1], normalX[i + 1], normalY[i + 1], a1, (float) (j + 1) / radialSegments, (float) (i + 1) / (pointCount - 1), colors, light);
                emitRingVertex(pose, buffer, xs[i + 1], ys[i + 1], normalX[i + 1], normalY[i + 1], a0, (float) j / radialSegments, (float) (i + 1) / (pointCount - 1), colors, light);
            }
        }
    }

    private static void emitRingVertex(class_4587.class_4665 pose, class_4588 buffer, float radialPos, float yPos,
                                       float normalRadial, float normalY, float angle, float u, float v,
                                       ColorFunction colors, int light) {
        // The profile point and its normal are rotated about Y by the same angle, so the normal's
        // y part is unchanged and its radial part splits into x and z.
        float cosA = class_3532.method_15362(angle);
        float sinA = class_3532.method_15374(angle);
        float px = radialPos * cosA;
        float pz = radialPos * sinA;
        float nx = normalRadial * cosA;
        float nz = normalRadial * sinA;
        int rgb = colors.at(px, yPos, pz, v);
        emitVertex(pose, buffer, px, yPos, pz, nx, normalY, nz, rgb, 255, u, v, light);
    }

    /**
     * Draws a full closed ellipsoid: u sweeps the whole turn around Y and v runs pole to pole over
     * π.
     */
    public static void drawEllipsoid(class_4587 matrices, class_4588 buffer, int light,
                                     float centerX, float centerY, float centerZ,
                                     float radiusX, float radiusY, float radiusZ,
                                     int uSegments, int vSegments,
                                     ColorFunction colors) {
        drawParametricSurface(matrices, buffer, light, centerX, centerY, centerZ, radiusX, radiusY, radiusZ, uSegments, vSegments, colors, 0.0f, 6.2831855f, 0.0f, 3.1415927f);
    }

    /**
     * Quads are laid out row by row in v, and around in u within each row. The u and v cell
     * fractions become texture coordinates, and the v fraction is the colour progress, so a
     * gradient runs from the vFrom edge toward vTo.
     */
    public static void drawParametricSurface(class_4587 matrices, class_4588 buffer, int light,
                                             float centerX, float centerY, float centerZ,
                                             float radiusX, float radiusY, float radiusZ,
                                             int uSegments, int vSegments,
                                             ColorFunction colors, float uFrom, float uTo, float vFrom, float vTo) {
        class_4587.class_4665 pose = matrices.method_23760();

        for (int j = 0; j < vSegments; j++) {
            float vA = vFrom + (vTo - vFrom) * j / vSegments;
            float vB = vFrom + (vTo - vFrom) * (j + 1) / vSegments;

            for (int i = 0; i < uSegments; i++) {
                float uA = uFrom + (uTo - uFrom) * i / uSegments;
                float uB = uFrom + (uTo - uFrom) * (i + 1) / uSegments;

                emitParametricVertex(pose, buffer, centerX, centerY, centerZ, radiusX, radiusY, radiusZ, uA, vA, colors, light, (float) i / uSegments, (float) j / vSegments);
                emitParametricVertex(pose, buffer, centerX, centerY, centerZ, radiusX, radiusY, radiusZ, uB, vA, colors, light, (float) (i + 1) / uSegments, (float) j / vSegments);
                emitParametricVertex(pose, buffer, centerX, centerY, centerZ, radiusX, radiusY, radiusZ, uB, vB, colors, light, (float) (i + 1) / uSegments, (float) (j + 1) / vSegments);
                emitParametricVertex(pose, buffer, centerX, centerY, centerZ, radiusX, radiusY, radiusZ, uA, vB, colors, light, (float) i / uSegments, (float) (j + 1) / vSegments);
            }
        }
    }

    private static void emitParametricVertex(class_4587.class_4665 pose, class_4588 buffer,
                                             float centerX, float centerY, float centerZ,
                                             float radiusX, float radiusY, float radiusZ,
                                             float uAngle, float vAngle,
                                             ColorFunction colors, int light, float u, float v) {
        // The direction is sin v·cos u in x, cos v in y (so v = 0 is the +Y pole) and sin v·sin u
        // in z.
        float dirX = class_3532.method_15374(vAngle) * class_3532.method_15362(uAngle);
        float dirY = class_3532.method_15362(vAngle);
        float dirZ = class_3532.method_15374(vAngle) * class_3532.method_15374(uAngle);

        float px = centerX + radiusX * dirX;
        float py = centerY + radiusY * dirY;
        float pz = centerZ + radiusZ * dirZ;

        // Ellipsoid normal: gradient scaled by the inverse radii
        float nx = dirX / Math.max(radiusX, 0.0001f);
        float ny = dirY / Math.max(radiusY, 0.0001f);
        float nz = dirZ / Math.max(radiusZ, 0.0001f);
        // For example, radii (2, 1, 1) at u = 0, v = π/4 give direction (0.707, 0.707, 0) and
        // pre-normal (0.354, 0.707, 0), tilting the normal toward the short Y axis of the squashed
        // shape.
        float normalLength = class_3532.method_15355(nx * nx + ny * ny + nz * nz);

        int rgb = colors.at(px, py, pz, v);
        emitVertex(pose, buffer, px, py, pz, nx / normalLength, ny / normalLength, nz / normalLength, rgb, 255, u, v, light);
    }

    /**
     * Uses 14 steps around and 10 pole to pole, so each sphere is 140 quads (560 vertices) in one
     * solid colour.
     */
    public static void drawUniformSphere(class_4587 matrices, class_4588 buffer, int light,
                                         float cx, float cy, float cz, float radius, int rgb) {
        drawEllipsoid(matrices, buffer, light, cx, cy, cz, radius, radius, radius, 14, 10, solidColor(rgb));
    }

    /**
     * Sweeps a circular cross-section along a 3D polyline. path holds one {x, y, z} per point, and
     * radii and colors give each ring its own radius and packed rgb, so both must be at least
     * path.length long. Colour is fixed per ring rather than sampled from a ColorFunction, and an
     * empty path fails when the first tangent is read.
     */
    public static void drawTubeAlongCurve(class_4587 matrices, class_4588 buffer, int light,
                                          float[][] path, float[] radii, int[] colors, int radial) {
        class_4587.class_4665 pose = matrices.method_23760();

        int n = path.length;
        Vector3f[] tangents = new Vector3f[n];
        // Tangents use the same neighbour differencing as drawTubeRange: central inside, one-sided
        // at the ends.
        for (int i = 0; i < n; i++) {
            float[] prev = path[Math.max(0, i - 1)];
            float[] next = path[Math.min(n - 1, i + 1)];
            tangents[i] = new Vector3f(next[0] - prev[0], next[1] - prev[1], next[2] - prev[2]).normalize();
        }

        // Frame carried along the path from the previous point's normal
        Vector3f[] normals = new Vector3f[n];
        Vector3f[] binormals = new Vector3f[n];
        // A cross product with a nearly parallel axis would come out near zero, so a mostly
        // vertical start direction (|y| > 0.9) seeds the frame from X instead of Y.
        Vector3f initialAxis = Math.abs(tangents[0].y) > 0.9f ? new Vector3f(1, 0, 0) : new Vector3f(0, 1, 0);
        normals[0] = new Vector3f(tangents[0]).cross(initialAxis).normalize();
        binormals[0] = new Vector3f(tangents[0]).cross(normals[0]).normalize();

        for (int i = 1; i < n; i++) {
            // Each binormal is built from the previous ring's normal, which keeps the frame from
            // spinning as the path bends and avoids twisted quads. normal = binormal × tangent
            // then restores a perpendicular trio.
            Vector3f binormal = new Vector3f(tangents[i]).cross(normals[i - 1]);
            // When the new tangent lines up with the old normal, their cross product vanishes, so
            // the previous binormal is reused.
            if (binormal.lengthSquared() < 1.0e-8f) {
                binormal = new Vector3f(binormals[i - 1]);
            }
            binormals[i] = binormal.normalize();
            normals[i] = new Vector3f(binormals[i]).cross(tangents[i]).normalize();
        }

        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < radial; j++) {
                float a0 = (6.2831855f * j) / radial;
                float a1 = (6.2831855f * (j + 1)) / radial;

                // Uses the same corner order and u layout as drawTubeRange, with v = i/(n - 1)
                // along the path.
                emitFrameVertex(pose, buffer, path[i], normals[i], binormals[i], radii[i], a0, colors[i], light, (float) j / radial, (float) i / (n - 1));
                emitFrameVertex(pose, buffer, path[i], normals[i], binormals[i], radii[i], a1, colors[i], light, (float) (j + 1) / radial, (float) i / (n - 1));
                emitFrameVertex(pose, buffer, path[i + 1], normals[i + 1], binormals[i + 1], radii[i + 1], a1, colors[i + 1], light, (float) (j + 1) / radial, (float) (i + 1) / (n - 1));
                emitFrameVertex(pose, buffer, path[i + 1], normals[i + 1], binormals[i + 1], radii[i + 1], a0, colors[i + 1], light, (float) j / radial, (float) (i + 1) / (n - 1));
            }
        }
    }

    private static void emitFrameVertex(class_4587.class_4665 pose, class_4588 buffer,
                                        float[] center, Vector3f normal, Vector3f binormal,
                                        float radius, float angle, int rgb, int light, float u, float v) {
        float cosA = class_3532.method_15362(angle);
        float sinA = class_3532.method_15374(angle);
        // The direction normal·cos + binormal·sin is unit length because the two vectors are unit
        // and perpendicular. It therefore serves both as the offset, scaled by radius, and as the
        // vertex normal.
        float nx = normal.x * cosA + binormal.x * sinA;
        float ny = normal.y * cosA + binormal.y * sinA;
        float nz = normal.z * cosA + binormal.z * sinA;

        emitVertex(pose, buffer,
            center[0] + nx * radius,
            center[1] + ny * radius,
            center[2] + nz * radius,
            nx, ny, nz, rgb, 255, u, v, light);
    }

    /**
     * Samples the curve at segments + 1 evenly spaced t values, endpoints included, giving a path
     * drawTubeAlongCurve accepts. For example, segments = 2 yields p0, then 0.25·p0 + 0.5·p1 +
     * 0.25·p2, then p2; segments must be positive.
     */
    public static float[][] quadraticBezier(float[] p0, float[] p1, float[] p2, int segments) {
        float[][] points = new float[segments + 1][3];
        for (int i = 0; i <= segments; i++) {
            float t = (float) i / segments;
            float u = 1.0f - t;
            for (int k = 0; k < 3; k++) {
                points[i][k] = u * u * p0[k] + 2.0f * u * t * p1[k] + t * t * p2[k];
            }
        }
        return points;
    }

    /**
     * With a two-point path both rings share one tangent, so the tube is a straight 12-sided
     * cylinder.
     */
    public static void drawStraightTube(class_4587 matrices, class_4588 buffer, int light,
                                        float[] from, float[] to, float tubeRadius, int rgb) {
        // Straight tube between the two points, with a sphere at each end
        drawTubeAlongCurve(matrices, buffer, light,
            new float[][]{from, to},
            new float[]{tubeRadius, tubeRadius},
            new int[]{rgb, rgb},
            12);
        // Spheres of the tube radius close the otherwise open ends.
        drawUniformSphere(matrices, buffer, light, from[0], from[1], from[2], tubeRadius, rgb);
        drawUniformSphere(matrices, buffer, light, to[0], to[1], to[2], tubeRadius, rgb);
    }

    /**
     * Draws a torus around the Y axis: majorR is the distance from the axis to the tube centre and
     * minorR is the tube radius. Each cell's colour progress and texture u are its fraction around
     * the major ring, so a gradient runs once around.
     */
    public static void drawTorus(class_4587 matrices, class_4588 buffer, int light,
                                 float majorR, float minorR, int majorSeg, int minorSeg,
                                 ColorFunction colors) {
        class_4587.class_4665 pose = matrices.method_23760();

        for (int i = 0; i < majorSeg; i++) {
            float u0 = (6.2831855f * i) / majorSeg;
            float u1 = (6.2831855f * (i + 1)) / majorSeg;

            for (int j = 0; j < minorSeg; j++) {
                float v0 = (6.2831855f * j) / minorSeg;
                float v1 = (6.2831855f * (j + 1)) / minorSeg;

                emitTorusVertex(pose, buffer, majorR, minorR, u0, v0, colors, light, (float) i / majorSeg);
                emitTorusVertex(pose, buffer, majorR, minorR, u1, v0, colors, light, (float) (i + 1) / majorSeg);
                emitTorusVertex(pose, buffer, majorR, minorR, u1, v1, colors, light, (float) (i + 1) / majorSeg);
                emitTorusVertex(pose, buffer, majorR, minorR, u0, v1, colors, light, (float) i / majorSeg);
            }
        }
    }

    private static void emitTorusVertex(class_4587.class_4665 pose, class_4588 buffer,
                                        float majorR, float minorR, float uAngle, float vAngle,
                                        ColorFunction colors, int light, float u) {
        float cosU = class_3532.method_15362(uAngle);
        float sinU = class_3532.method_15374(uAngle);
        float cosV = class_3532.method_15362(vAngle);
        float sinV = class_3532.method_15374(vAngle);

        // At v = 0 the point sits on the outer equator at distance majorR + minorR; at v = π it
        // sits on the inner one at majorR - minorR.
        float px = (majorR + minorR * cosV) * cosU;
        float py = minorR * sinV;
        float pz = (majorR + minorR * cosV) * sinU;

        // The normal is the tube's cross-section direction, which is already unit length, so no
        // normalizing is needed.
        float nx = cosV * cosU;
        float ny = sinV;
        float nz = cosV * sinU;

        int rgb = colors.at(px, py, pz, u);
        // Texture v is the minor angle as a fraction of the full turn.
        emitVertex(pose, buffer, px, py, pz, nx, ny, nz, rgb, 255, u, vAngle / 6.2831855f, light);
    }

    /**
     * Emits a single quad at depth z whose normals point along -Z. Texture v runs against y: the
     * y0 edge takes v1 and the y1 edge takes v0.
     */
    public static void drawQuad(class_4587 matrices, class_4588 buffer, int light,
                                float x0, float y0, float x1, float y1, float z,
                                float u0, float v0, float u1, float v1, int rgb, int alpha) {
        class_4587.class_4665 pose = matrices.method_23760();
        emitVertex(pose, buffer, x0, y0, z, 0, 0, -1.0f, rgb, alpha, u0, v1, light);
        emitVertex(pose, buffer, x1, y0, z, 0, 0, -1.0f, rgb, alpha, u1, v1, light);
        emitVertex(pose, buffer, x1, y1, z, 0, 0, -1.0f, rgb, alpha, u1, v0, light);
        emitVertex(pose, buffer, x0, y1, z, 0, 0, -1.0f, rgb, alpha, u0, v0, light);
    }

    /**
     * Describes one superellipse cross-section at depth z, centred at (cx, cy) with half-extents
     * hw and hh. n sets the squareness: 2 gives an ellipse and larger values push toward a
     * rectangle.
     */
    public record SuperEllipsoid(float z, float cx, float cy, float hw, float hh, float n) {}

    /**
     * Math.pow of a negative base with a fractional power is NaN. So the magnitude is raised and
     * the sign restored afterwards, which keeps the curve in all four quadrants.
     */
    private static float signedPow(float value, float power) {
        return Math.copySign((float) Math.pow(Math.abs(value), power), value);
    }

    private static void emitEllipsoidVertex(class_4587.class_4665 pose, class_4588 buffer,
                                            SuperEllipsoid e, float angle, ColorFunction colors, int light, float t) {
        float cosA = class_3532.method_15362(angle);
        float sinA = class_3532.method_15374(angle);
        // The exponent 2/n is applied to cos and sin. For n = 4 it is 0.5, so at 45° each 0.707
        // becomes about 0.841, moving the point out toward the box corner.
        float exponent = 2.0f / e.n();

        float px = e.cx() + e.hw() * signedPow(cosA, exponent);
        float py = e.cy() + e.hh() * signedPow(sinA, exponent);
        // Normals use the exponent 2 - 2/n, from the gradient of |x/hw|^n + |y/hh|^n. For n = 2 it
        // is 1, and the normal reduces to the ellipse normal (cos/hw, sin/hh).
        float normalExponent = 2.0f - exponent;

        float nx = signedPow(cosA, normalExponent) / Math.max(e.hw(), 0.0001f);
        float ny = signedPow(sinA, normalExponent) / Math.max(e.hh(), 0.0001f);
        float normalLen = class_3532.method_15355(nx * nx + ny * ny);
        // A zero-length normal is replaced by +Y so that the division below stays finite.
        if (normalLen < 1.0e-6f) { nx = 0; ny = 1; normalLen = 1; }

        int rgb = colors.at(px, py, e.z(), t);
        // Wall normals have no z part, so they are shaded as straight sides between
        // cross-sections. u is the angle fraction and v is the chain progress t.
        emitVertex(pose, buffer, px, py, e.z(), nx / normalLen, ny / normalLen, 0f,
                   rgb, 255, angle / 6.2831855f, t, light);
    }

    /**
     * Fills one cross-section as a fan of slices from its centre. side (-1 or +1) becomes the
     * normal's z, colour progress is 0 for the first cap and 1 for the last, and every texture
     * coordinate is the centre 0.5, 0.5.
     */
    private static void drawEllipsoidCap(class_4587.class_4665 pose, class_4588 buffer,
                                         SuperEllipsoid e, int segments, ColorFunction colors, int light, int side) {
        float exponent = 2.0f / e.n();
        for (int seg = 0; seg < segments; seg++) {
            float a0 = (6.2831855f * seg) / segments;
            float a1 = (6.2831855f * (seg + 1)) / segments;
            float x0 = e.cx() + e.hw() * signedPow(class_3532.method_15362(a0), exponent);
            float y0 = e.cy() + e.hh() * signedPow(class_3532.method_15374(a0), exponent);
            float x1 = e.cx() + e.hw() * signedPow(class_3532.method_15362(a1), exponent);
            float y1 = e.cy() + e.hh() * signedPow(class_3532.method_15374(a1), exponent);

            // Triangle from the center, emitted as a quad with the last vertex repeated
            int rgb = colors.at(e.cx(), e.cy(), e.z(), side < 0 ? 0f : 1f);
            emitVertex(pose, buffer, e.cx(), e.cy(), e.z(), 0, 0, side, rgb, 255, 0.5f, 0.5f, light);
            emitVertex(pose, buffer, x0, y0, e.z(), 0, 0, side, rgb, 255, 0.5f, 0.5f, light);
            emitVertex(pose, buffer, x1, y1, e.z(), 0, 0, side, rgb, 255, 0.5f, 0.5f, light);
            emitVertex(pose, buffer, x1, y1, e.z(), 0, 0, side, rgb, 255, 0.5f, 0.5f, light);
        }
    }

    /**
     * Joins each consecutive pair of cross-sections with a band of radialSegments quads, so walls
     * need at least two entries; t runs from 0 at the first entry to 1 at the last. The first
     * cap's normal points along -Z and the last along +Z, which faces outward when z increases
     * along the array.
     */
    public static void drawEllipsoidChain(class_4587 matrices, class_4588 buffer, int light,
                                          SuperEllipsoid[] ellipsoids, int radialSegments,
                                          ColorFunction colors, boolean closedEnds) {
        class_4587.class_4665 pose = matrices.method_23760();

        for (int i = 0; i < ellipsoids.length - 1; i++) {
            SuperEllipsoid e0 = ellipsoids[i];
            SuperEllipsoid e1 = ellipsoids[i + 1];

            for (int j = 0; j < radialSegments; j++) {
                float a0 = (6.2831855f * j) / radialSegments;
                float a1 = (6.2831855f * (j + 1)) / radialSegments;

                emitEllipsoidVertex(pose, buffer, e0, a0, colors, light, (float) i / (ellipsoids.length - 1));
                emitEllipsoidVertex(pose, buffer, e0, a1, colors, light, (float) i / (ellipsoids.length - 1));
                emitEllipsoidVertex(pose, buffer, e1, a1, colors, light, (float) (i + 1) / (ellipsoids.length - 1));
                emitEllipsoidVertex(pose, buffer, e1, a0, colors, light, (float) (i + 1) / (ellipsoids.length - 1));
            }
        }

        if (closedEnds) {
            drawEllipsoidCap(pose, buffer, ellipsoids[0], radialSegments, colors, light, -1);
            drawEllipsoidCap(pose, buffer, ellipsoids[ellipsoids.length - 1], radialSegments, colors, light, 1);
        }
    }

    /**
     * Turns the box given by two corners into two identical cross-sections at z0 and z1. The
     * result is a straight prism with a superellipse section, 24 sides and both ends capped;
     * exponent becomes the SuperEllipsoid n.
     */
    public static void drawCapsule(class_4587 matrices, class_4588 buffer, int light,
                                   float x0, float y0, float z0, float x1, float y1, float z1,
                                   float exponent, int rgb) {
        float centerX = (x0 + x1) / 2.0f;
        float centerY = (y0 + y1) / 2.0f;
        float halfWidth = (x1 - x0) / 2.0f;
        float halfHeight = (y1 - y0) / 2.0f;

        drawEllipsoidChain(matrices, buffer, light,
                new SuperEllipsoid[]{
                        new SuperEllipsoid(z0, centerX, centerY, halfWidth, halfHeight, exponent),
                        new SuperEllipsoid(z1, centerX, centerY, halfWidth, halfHeight, exponent)
                },
                24, solidColor(rgb), true);
    }

    /**
     * Builds a flat disc in the plane z = cz as a fan, coloured white so any tint comes from the
     * texture. Texture coordinates map the circle onto a radius of 0.5 around 0.5, 0.5, with +y
     * going to smaller v, and normalZ is written as the normal's z.
     */
    public static void drawDisc(class_4587 matrices, class_4588 buffer, int light,
                                float cx, float cy, float cz, float radius, int segments,
                                int normalZ, boolean flip) {
        class_4587.class_4665 pose = matrices.method_23760();
        for (int i = 0; i < segments; i++) {
            float a0 = (6.2831855f * i) / segments;
            float a1 = (6.2831855f * (i + 1)) / segments;

            float cos0 = class_3532.method_15362(a0);
            float sin0 = class_3532.method_15374(a0);
            float cos1 = class_3532.method_15362(a1);
            float sin1 = class_3532.method_15374(a1);

            // flip negates the u offset, mirroring the texture across the disc; angle 0 gives u =
            // 1 normally and u = 0 when flipped.
            float sign = flip ? -1.0f : 1.0f;
            // Each slice is a triangle from the centre, sent as a quad by repeating its last
            // vertex.
            emitVertex(pose, buffer, cx, cy, cz, 0, 0, normalZ, 0xFFFFFF, 255, 0.5f, 0.5f, light);
            emitVertex(pose, buffer, cx + cos0 * radius, cy + sin0 * radius, cz, 0, 0, normalZ, 0xFFFFFF, 255, 0.5f + sign * cos0 * 0.5f, 0.5f - sin0 * 0.5f, light);
            emitVertex(pose, buffer, cx + cos1 * radius, cy + sin1 * radius, cz, 0, 0, normalZ, 0xFFFFFF, 255, 0.5f + sign * cos1 * 0.5f, 0.5f - sin1 * 0.5f, light);
            emitVertex(pose, buffer, cx + cos1 * radius, cy + sin1 * radius, cz, 0, 0, normalZ, 0xFFFFFF, 255, 0.5f + sign * cos1 * 0.5f, 0.5f - sin1 * 0.5f, light);
        }
    }
}
