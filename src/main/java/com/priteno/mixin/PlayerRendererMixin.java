/*
 * After vanilla fills a render state in method_62604, changes only the local player's state, found
 * by comparing method_5628 with field_53528. It clears field_53532 for the cape module, removes
 * held items and fixes the arm pose while riding or in third-person Duo Phone, spins the body for
 * Orbit Aura, or turns the body to CarRenderer's yaw. Before the model is drawn in method_4212,
 * the same riding test applies CarRenderer's transform to the matrix stack. Orbit Aura returns
 * before the ride yaw step, but the transform still applies.
 */
package com.priteno.mixin;

import com.priteno.carriage.OrbitAura;
import com.priteno.carriage.Modules;
import com.priteno.carriage.CarRenderer;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

    /**
     * Shared by both hooks, so the yaw changes and the matrix transform pick the same states.
     */
    private static boolean priteno$isEmoting(int networkId) {
        class_310 client = class_310.method_1551();
        return CarRenderer.isActive() && client.field_1724 != null && client.field_1724.method_5628() == networkId;
    }

    // Adjust your own render state after the vanilla state extraction.
    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void priteno$extract(class_11890 entity, class_10055 state, float tickDelta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();

        // Cape module: clear this flag on your own render state.
        if (Modules.cape.enabled && client.field_1724 != null && client.field_1724.method_5628() == state.field_53528) {
            state.field_53532 = false;
        }

        boolean isSelf = client.field_1724 != null && client.field_1724.method_5628() == state.field_53528;
        // While riding, or with Duo Phone on in third person: no held items and a fixed arm pose.
        if (isSelf && (CarRenderer.isActive()
                || Modules.duo.enabled && !client.field_1690.method_31044().method_31034())) {
            // Together these clear field_55305, empty the field_63601 item and set field_55304 to
            // class_573.field_3409.
            state.field_55305.method_65605();
            state.field_63601 = class_1799.field_8037;
            state.field_55304 = class_572.class_573.field_3409;
        }

        // Orbit Aura: spin your own body.
        if (OrbitAura.isActive() && client.field_1724 != null && client.field_1724.method_5628() == state.field_53528) {
            // field_53447 is zeroed alongside the spin. The return then skips the ride yaw step
            // even if a ride is active.
            state.field_53446 = OrbitAura.getSpinAngle(tickDelta);
            state.field_53447 = 0f;
            return;
        }

        if (!priteno$isEmoting(state.field_53528)) return;

        // The yaw is interpolated between field_6259 and field_6241 with the frame's partial tick.
        float headYaw = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241);
        state.field_53446 = CarRenderer.getYaw();
        // The body takes CarRenderer's yaw. field_53447 gets the head yaw taken relative to it,
        // passed through method_15393 and limited to -85..85 by method_15363.
        state.field_53447 = class_3532.method_15363(class_3532.method_15393(headYaw - CarRenderer.getYaw()), -85f, 85f);
        state.field_53451 = 0f;
        state.field_53450 = 0f;
        state.field_53410 = false;
    }

    // Apply the ride transform before the model is rendered.
    @Inject(method = "method_4212(Lnet/minecraft/class_10055;Lnet/minecraft/class_4587;FF)V", at = @At("HEAD"))
    private void priteno$lift(class_10055 state, class_4587 matrices, float bodyRot, float scale, CallbackInfo ci) {
        // The same test as in the extraction hook. It does not check Orbit Aura, so the transform
        // still applies while the aura spin is active.
        if (!priteno$isEmoting(state.field_53528)) return;
        class_310 client = class_310.method_1551();
        // The partial tick is read from the client, not taken from bodyRot or scale.
        CarRenderer.renderPreview(matrices, client.method_61966().method_60637(false));
    }
}
