/*
 * Adjusts fog on the client when the camera's method_19334 value is class_5636.field_27888. The
 * color hook runs after method_62185 returns and changes the returned Vector4f in place,
 * preferring the Fog Colour preset over the custom sky color. The distance hook rewrites the
 * arguments that method_3211 passes to method_71110, taking new distances from WeatherEffects and
 * optionally pushing the fog out entirely. Both hooks read WeatherEffects and SkyRenderer on every
 * call and store nothing.
 */
package com.priteno.mixin;

import com.priteno.carriage.WeatherEffects;
import com.priteno.carriage.SkyRenderer;

import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_758.class)
public abstract class FogRendererMixin {

    // Blend the fog color toward the Fog Colour preset or the custom sky color.
    @Inject(method = "method_62185", at = @At("RETURN"))
    private void priteno$fogColor(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float darkness,
                                   CallbackInfoReturnable<Vector4f> cir) {
        // For any other camera value, vanilla fog is left untouched.
        if (camera.method_19334() != class_5636.field_27888) return;

        // -1 means no color has been chosen. WeatherEffects.getFogColor uses the same value to
        // mean no preset.
        int color = -1;
        float amount = 0.85f;

        int presetColor = WeatherEffects.getFogColor();
        if (presetColor != -1) {
            color = presetColor;
            amount = 0.9f;
        } else if (SkyRenderer.isEnabled() && world.method_8597().comp_5220() == class_2874.class_12326.field_64386) {
            color = SkyRenderer.getSkyColor();
        }
        if (color == -1) return;

        // The returned vector is changed in place, so the caller receives the tinted value without
        // setReturnValue. The fourth component is never touched.
        Vector4f fog = cir.getReturnValue();
        // Each channel is a linear blend. For example, with amount 0.9, fog.x 0.5 and red byte
        // 255, the result is 0.5*0.1 + 1.0*0.9 = 0.95.
        fog.x = fog.x * (1f - amount) + ((color >> 16) & 0xFF) / 255f * amount;
        fog.y = fog.y * (1f - amount) + ((color >> 8) & 0xFF) / 255f * amount;
        fog.z = fog.z * (1f - amount) + (color & 0xFF) / 255f * amount;
    }

    @ModifyArgs(
            method = "method_3211",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_758;method_71110(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V")
    )
    private void priteno$fogDistance(Args args) {
        class_310 client = class_310.method_1551();
        if (client.field_1773 == null) return;
        if (client.field_1773.method_19418().method_19334() != class_5636.field_27888) return;

        // Argument 6 is read before it is overwritten and passed to getFogDistances. A null result
        // leaves every argument as it was.
        float time = args.get(6);
        float[] fog = WeatherEffects.getFogDistances(time);
        if (fog == null) return;
        args.set(5, fog[0]);
        args.set(6, fog[1]);
        // Clamp the existing fog bounds to the new distances.
        float curBegin = args.get(3);
        float curEnd = args.get(4);
        args.set(3, Math.min(curBegin, fog[0]));
        // Bounds can only be lowered, and the end is floored at 1. For example, with curBegin 20,
        // curEnd 100 and fog {4, 0.5}, the begin becomes 4 and the end becomes min(100, 1) = 1.
        args.set(4, Math.min(curEnd, Math.max(fog[1], 1f)));
        // Applied last, so it overrides the clamped values. It is only reached when
        // getFogDistances returned a non-null array.
        if (WeatherEffects.isFogDisabled()) {
            args.set(3, Float.MAX_VALUE);
            args.set(4, Float.MAX_VALUE);
        }
    }
}
