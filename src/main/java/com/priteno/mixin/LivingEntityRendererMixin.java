/*
 * Joins CosmeticRules to the living-entity renderer. For the local player's state with Charms on,
 * the model's mix colour becomes the Charms colour and, with Glow on, the light becomes
 * BoxRenderer.FULL_BRIGHT_LIGHT. With Hit Colour on, an entity showing the hurt flash loses the
 * red overlay and is tinted with the accent colour instead.
 */
package com.priteno.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.priteno.carriage.BoxRenderer;
import com.priteno.carriage.CosmeticRules;
import com.priteno.carriage.Modules;

import net.minecraft.class_10042;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    // Charms colour on the local player; the accent colour on a hurt entity with Hit Colour on.
    @Inject(method = "method_62484", at = @At("RETURN"), cancellable = true)
    private void priteno$mixColor(class_10042 state, CallbackInfoReturnable<Integer> cir) {
        if (CosmeticRules.shouldRender(state)) {
            cir.setReturnValue(CosmeticRules.getColor());
        } else if (Modules.hitColour.enabled && state.field_53460) {
            cir.setReturnValue(0xFF000000 | CosmeticRules.getAccentColor());
        }
    }

    // With Hit Colour on, the red hurt overlay is replaced by the plain one; the tint above shows.
    @Inject(method = "method_23622", at = @At("RETURN"), cancellable = true)
    private static void priteno$hurtOverlay(class_10042 state, float whiteOverlayProgress, CallbackInfoReturnable<Integer> cir) {
        if (Modules.hitColour.enabled && state.field_53460) cir.setReturnValue(class_4608.field_21444);
    }

    // Charms with Glow: the local player is drawn full-bright.
    @ModifyVariable(method = "method_3936", at = @At("HEAD"), argsOnly = true)
    private int priteno$glowLight(int light, @Local(argsOnly = true) class_10042 state) {
        return CosmeticRules.shouldRender(state) && CosmeticRules.isGlowEnabled() ? BoxRenderer.FULL_BRIGHT_LIGHT : light;
    }
}
