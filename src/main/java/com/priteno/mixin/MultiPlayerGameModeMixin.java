/*
 * Reports each attack passed through method_2918 to HitEffects and RainbowColors before vanilla
 * handles it.
 */
package com.priteno.mixin;

import com.priteno.carriage.RainbowColors;
import com.priteno.carriage.HitEffects;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public abstract class MultiPlayerGameModeMixin {

    // Notify the hit effects whenever the local player attacks an entity.
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void priteno$onAttack(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Nothing is filtered here. Every call reaches both handlers, HitEffects first, with the
        // target as given.
        HitEffects.markHit(target);
        RainbowColors.onAttack(target);
    }
}
