/*
 * Takes the value that stack.method_58694 returns inside method_65596 and, when the knives module
 * is on, replaces it with the KNIFE identifier for items in the class_3489.field_42611 tag. Items
 * tied to another entity through the context keep the value they had.
 */
package com.priteno.mixin;

import com.priteno.carriage.Modules;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_10442;
import net.minecraft.class_11566;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3489;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_10442.class)
public abstract class ItemModelResolverMixin {

    /**
     * The identifier is built once and returned as the same instance for every swapped item.
     */
    @Unique
    private static final class_2960 KNIFE = class_2960.method_60655("priteno", "butterfly_knife");

    // Swap sword models for the butterfly knife on your own items.
    @ModifyExpressionValue(
            method = "method_65596",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_58694(Lnet/minecraft/class_9331;)Ljava/lang/Object;")
    )
    private Object priteno$knife(Object model, @Local(argsOnly = true) class_1799 stack, @Local(argsOnly = true) class_11566 context) {
        // The instanceof check means only class_2960 values are replaced. Null or any other value
        // passes through untouched.
        if (Modules.knives.enabled && model instanceof class_2960 && stack.method_31573(class_3489.field_42611)) {
            class_310 client = class_310.method_1551();
            // Items held by another entity keep their vanilla model.
            if (context != null && context.method_72393() != null && context.method_72393() != client.field_1724) return model;
            return KNIFE;
        }
        return model;
    }
}
