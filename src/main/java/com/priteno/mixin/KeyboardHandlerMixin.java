/*
 * Runs at the head of method_1466 for every key event and forwards only presses from the client's
 * own window. The key goes to DuoPhoneRenderer first and to KeyBindings only if DuoPhoneRenderer
 * did not take it.
 */
package com.priteno.mixin;

import com.priteno.carriage.KeyBindings;
import com.priteno.carriage.DuoPhoneRenderer;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardHandlerMixin {

    // Dispatch module keys on key press; the Duo Phone toggle key takes priority.
    @Inject(method = "method_1466", at = @At("HEAD"))
    private void priteno$moduleKeys(long window, int action, class_11908 input, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Releases, repeats and events from other windows are ignored.
        if (action != org.lwjgl.glfw.GLFW.GLFW_PRESS || window != client.method_22683().method_4490()) return;
        // Returning here only skips KeyBindings. The hook never cancels, so vanilla key handling
        // still runs for every event.
        if (DuoPhoneRenderer.handleToggleKey(client, input.comp_4795())) return;
        KeyBindings.handleKeyPress(client, input.comp_4795());
    }
}
