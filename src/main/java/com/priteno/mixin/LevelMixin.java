/*
 * Overrides three world getters, for class_638 instances only, by cancelling at the head whenever
 * WeatherEffects supplies a value. The time getter treats any negative value as "no override",
 * while the rain and thunder getters treat NaN that way, so 0 is a valid forced value in all
 * three.
 */
package com.priteno.mixin;

import com.priteno.carriage.WeatherEffects;

import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class LevelMixin {

    // Client-side overrides for time of day, rain and thunder.
    @Inject(method = "method_8532", at = @At("HEAD"), cancellable = true)
    private void priteno$time(CallbackInfoReturnable<Long> cir) {
        // The cast to Object is needed for the instanceof test inside a mixin. Worlds of any other
        // class always get the vanilla value.
        if (!((Object) this instanceof class_638)) return;
        long override = WeatherEffects.getTimeOfDay();
        // 0 counts as an override, so only negative values fall through to vanilla.
        if (override >= 0) cir.setReturnValue(override);
    }

    @Inject(method = "method_8430", at = @At("HEAD"), cancellable = true)
    private void priteno$rain(float delta, CallbackInfoReturnable<Float> cir) {
        if (!((Object) this instanceof class_638)) return;
        float level = WeatherEffects.getRainLevel();
        // NaN is the only "no override" value, so 0f forces clear weather and the delta argument
        // is ignored.
        if (!Float.isNaN(level)) cir.setReturnValue(level);
    }

    @Inject(method = "method_8478", at = @At("HEAD"), cancellable = true)
    private void priteno$thunder(float delta, CallbackInfoReturnable<Float> cir) {
        if (!((Object) this instanceof class_638)) return;
        float level = WeatherEffects.getThunderLevel();
        if (!Float.isNaN(level)) cir.setReturnValue(level);
    }
}
