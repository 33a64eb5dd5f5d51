/*
 * Divides the value returned by method_3196 by a zoom factor that eases toward 3, 5 or 10 while
 * the zoom key is held and back to 1 when it is released.
 */
package com.priteno.mixin;

import com.priteno.carriage.Modules;

import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * Static, so it is shared across every call and keeps its eased value between frames.
     */
    @Unique
    private static float priteno$zoom = 1f;

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void priteno$zoom(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Float> cir) {
        class_310 client = class_310.method_1551();
        // Zoom while Z is held.
        boolean held = Modules.zoom.enabled && client.field_1755 == null
                && class_3675.method_15987(client.method_22683(), org.lwjgl.glfw.GLFW.GLFW_KEY_Z);
        // Any mode other than "x5" or "x10" falls back to a factor of 3.
        float target = !held ? 1f : switch (Modules.zoom.getCurrentMode()) {
            case "x5" -> 5f;
            case "x10" -> 10f;
            default -> 3f;
        };
        // Each call closes a quarter of the remaining gap. Going from 1 toward 3 gives 1.5, then
        // 1.875, then about 2.16. The speed follows how often method_3196 is called.
        priteno$zoom += (target - priteno$zoom) * 0.25f;
        // Near 1 the returned value is left alone, so the factor's slow tail toward 1 never leaves
        // a slight zoom. As an example, a returned 70 with factor 5 becomes 14.
        if (Math.abs(priteno$zoom - 1f) > 0.01f) {
            cir.setReturnValue(cir.getReturnValue() / priteno$zoom);
        }
    }
}
