/*
 * Stand-in for Minecraft's vertex consumer provider. The buffer source (class_4598) counts the
 * vertices written per render layer; drawing a layer moves its count into the frame's tally.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.joml.Matrix4f;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    class class_4598 implements class_4597 {
        private final Map<class_1921, int[]> pending = new LinkedHashMap<>();
        /** Vertices drawn per layer since the last reset, by layer name. */
        public final Map<String, Integer> drawn = new LinkedHashMap<>();

        @Override
        public class_4588 method_73477(class_1921 layer) {
            int[] count = pending.computeIfAbsent(layer, l -> new int[1]);
            return new CountingConsumer(count);
        }

        public void method_22994(class_1921 layer) {
            int[] count = pending.remove(layer);
            if (count != null && count[0] > 0) drawn.merge(layer.toString(), count[0], Integer::sum);
        }

        public void method_22993() {
            for (class_1921 layer : pending.keySet().toArray(new class_1921[0])) method_22994(layer);
        }
    }

    /** Counts vertices; every attribute call is accepted and dropped. */
    final class CountingConsumer implements class_4588 {
        private final int[] count;

        CountingConsumer(int[] count) { this.count = count; }

        @Override public class_4588 method_22912(float x, float y, float z) { count[0]++; return this; }
        @Override public class_4588 method_1336(int r, int g, int b, int a) { return this; }
        @Override public class_4588 method_22913(float u, float v) { return this; }
        @Override public class_4588 method_60796(int u, int v) { return this; }
        @Override public class_4588 method_22921(int u, int v) { return this; }
        @Override public class_4588 method_22914(float x, float y, float z) { return this; }
        @Override public class_4588 method_75298(float width) { return this; }

        @Override
        public class_4588 method_22918(Matrix4f pose, float x, float y, float z) { return method_22912(x, y, z); }
    }
}
