/*
 * Stand-in for Minecraft's fog renderer: the fog colour for the camera, and applyFog, which writes
 * the colour and the fog distances (environmental start and end, render-distance start and end,
 * sky and cloud end) into the fog buffer; the frame keeps what was written.
 */
package net.minecraft;

import java.nio.ByteBuffer;

import org.joml.Vector4f;

public class class_758 {
    public Vector4f lastColor;
    public float[] lastDistances;

    public Vector4f method_62185(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float darkness) {
        return new Vector4f(0.62f, 0.75f, 1.0f, 1.0f);
    }

    public Vector4f method_3211(class_4184 camera, int viewDistance, float tickDelta, class_638 world) {
        Vector4f color = method_62185(camera, tickDelta, world, viewDistance, 0f);
        float end = viewDistance * 16f;
        method_71110(ByteBuffer.allocate(64), 0, color, 256f, 512f, end - Math.min(Math.max(end / 10f, 4f), 64f), end,
                end * 2f, end * 4f);
        return color;
    }

    private void method_71110(ByteBuffer buffer, int offset, Vector4f color, float environmentalStart,
                              float environmentalEnd, float renderDistanceStart, float renderDistanceEnd,
                              float skyEnd, float cloudEnd) {
        lastColor = new Vector4f(color);
        lastDistances = new float[] {environmentalStart, environmentalEnd, renderDistanceStart, renderDistanceEnd, skyEnd, cloudEnd};
    }
}
