/*
 * Replaces any class_442 passed to method_1507 with a new MenuScreen before vanilla uses the
 * argument.
 */
package com.priteno.mixin;

import com.priteno.carriage.MenuScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_310.class)
public abstract class MinecraftMixin {

    // Show MenuScreen instead of vanilla's title screen.
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 priteno$titleScreen(class_437 screen) {
        // getClass() == matches the exact class only, so subclasses of class_442 and null pass
        // through unchanged.
        if (screen != null && screen.getClass() == class_442.class) return new MenuScreen();
        return screen;
    }
}
