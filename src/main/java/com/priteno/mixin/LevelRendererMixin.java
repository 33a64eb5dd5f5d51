/*
 * Cancels the static sky pass method_62215 when the fog type's field_64464 equals field_64386 and
 * SkyRenderer is enabled. The START_MAIN hook in PriteNo draws the replacement under the same
 * dimension test.
 */
package com.priteno.mixin;

import com.priteno.carriage.SkyRenderer;
import com.mojang.blaze3d.buffers.GpuBufferSlice;

import net.minecraft.class_12076;
import net.minecraft.class_2874;
import net.minecraft.class_761;
import net.minecraft.class_9975;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public abstract class LevelRendererMixin {

    // Skip the vanilla sky pass when the custom sky is on.
    @Inject(method = "method_62215", at = @At("HEAD"), cancellable = true)
    private static void priteno$customSky(GpuBufferSlice fog, class_12076 fogType, class_9975 extraction,
                                          CallbackInfo ci) {
        // Any other fog type, or a disabled sky, leaves the vanilla pass running.
        if (fogType.field_64464 == class_2874.class_12326.field_64386 && SkyRenderer.isEnabled()) {
            ci.cancel();
        }
    }
}
