/*
 * Runs after vanilla posing in method_62110 and overrides parts of the player model. Head
 * visibility and scale are written on every call, gated by AccessoryLayer.shouldRender. The
 * Korblox option hides field_3397 when modeIndex is 1 and field_3392 otherwise. For the local
 * player's state, matched by comparing field_53528 with method_5628, the right arm gets the Duo
 * Phone pose outside the ride, or the legs and both arms get a swinging ride pose while
 * CarRenderer is active.
 */
package com.priteno.mixin;

import com.priteno.carriage.Modules;
import com.priteno.carriage.CarRenderer;
import com.priteno.carriage.AccessoryLayer;
import com.priteno.carriage.DuoPhoneRenderer;

import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public abstract class PlayerModelMixin extends class_572<class_10055> {

    /**
     * Exists only so the class compiles against class_572's constructor.
     */
    private PlayerModelMixin(class_630 root) { super(root); }

    // Adjust the player model after the vanilla animation setup.
    @Inject(method = "method_62110(Lnet/minecraft/class_10055;)V", at = @At("TAIL"))
    private void priteno$afterSetupAnim(class_10055 state, CallbackInfo ci) {
        boolean vanity = AccessoryLayer.shouldRender(state);
        // Written on every call, so the head is visible unless this state is a vanity state and
        // headless is on.
        field_3398.field_3665 = !vanity || !Modules.headless.enabled;

        // Big Head: scale the head part.
        float headScale = vanity && Modules.bighead.enabled ? switch (Modules.bighead.getCurrentMode()) {
            case "Bigger" -> 2.0f;
            case "Massive" -> 2.6f;
            default -> 1.5f;
        } : 1.0f;
        field_3398.field_37938 = headScale;
        field_3398.field_37939 = headScale;
        field_3398.field_37940 = headScale;

        // Korblox: hide the chosen leg.
        if (vanity && Modules.korbloxLeg.enabled) {
            (Modules.korbloxLeg.modeIndex == 1 ? field_3397 : field_3392).field_3665 = false;
        }

        class_310 client = class_310.method_1551();

        // Duo Phone in third person: pose the right arm.
        if (Modules.duo.enabled && !CarRenderer.isActive() && client.field_1724 != null
                && state.field_53528 == client.field_1724.method_5628()
                && !client.field_1690.method_31044().method_31034()) {
            // Applied only when Duo Phone is on, no ride is active, the state is the local
            // player's, and method_31044().method_31034() is false. Ride posing below requires
            // CarRenderer to be active, so the two poses never both apply.
            DuoPhoneRenderer.poseHand(this.field_3401);
        }

        // Everything below applies only to the local player's state while the ride is active.
        if (!CarRenderer.isActive()) return;
        if (client.field_1724 == null || state.field_53528 != client.field_1724.method_5628()) return;

        float age = state.field_53328;
        // A sine of age with amplitude 0.12, for example 0 at age 0. It is added to one leg and
        // subtracted from the other, so field_3392 moves between -1.12 and -0.88 while field_3397
        // moves between -0.98 and -0.74.
        float legSwing = class_3532.method_15374(age * 0.09f) * 0.12f;

        // Legs raised forward for the ride pose.
        this.field_3392.field_3654 = -1.0f + legSwing;
        this.field_3392.field_3675 = 0.1f;
        this.field_3392.field_3674 = 0.04f;
        this.field_3397.field_3654 = -0.86f - legSwing;
        this.field_3397.field_3675 = -0.14f;
        this.field_3397.field_3674 = -0.04f;

        // Arms reaching forward.
        float armSwing = class_3532.method_15374(age * 0.12f) * 0.1f;
        // Uses a faster sine with amplitude 0.1, applied in opposite directions, so field_3401
        // moves between -1.5 and -1.3 while field_27433 moves between -1.72 and -1.52.
        this.field_3401.field_3654 = -1.4f + armSwing;
        this.field_3401.field_3675 = -0.5f;
        this.field_3401.field_3674 = 0.1f;
        this.field_27433.field_3654 = -1.62f - armSwing;
        this.field_27433.field_3675 = 0.48f;
        this.field_27433.field_3674 = -0.1f;
    }
}
