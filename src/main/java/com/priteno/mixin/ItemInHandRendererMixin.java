/*
 * Swaps the item argument of method_3228 for class_1799.field_8037 when Duo Phone is on and the
 * item is the local player's method_6047 stack.
 */
package com.priteno.mixin;

import com.priteno.carriage.Modules;

import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_759.class)
public abstract class ItemInHandRendererMixin {

    // Duo Phone on: don't render the main-hand item in hand.
    @ModifyVariable(method = "method_3228", at = @At("HEAD"), argsOnly = true)
    private class_1799 priteno$duoHand(class_1799 stack) {
        class_310 client = class_310.method_1551();
        // The == comparison matches only that exact stack instance, so an equal copy passes
        // through. Stacks for which method_7960 is true are returned unchanged.
        if (Modules.duo.enabled && client.field_1724 != null
                && !stack.method_7960() && stack == client.field_1724.method_6047()) {
            return class_1799.field_8037;
        }
        return stack;
    }
}
