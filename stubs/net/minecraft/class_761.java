/* Stand-in for Minecraft's world renderer: sampled light and the static vanilla sky pass. */
package net.minecraft;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

public class class_761 {
    /** Full sky light (no block light) above the flat ground, none below it. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        return pos.method_10264() >= class_1937.GROUND_Y ? 0xF00000 : 0;
    }

    public static void method_62215(GpuBufferSlice fog, class_12076 fogType, class_9975 extraction) {
        class_310.method_1551().frame.vanillaSky = true;
    }
}
