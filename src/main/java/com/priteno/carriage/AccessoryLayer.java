/*
 * Draws cosmetic geometry onto a player model as an extra render layer. render makes a fresh
 * CosmeticTextures, renderAccessories appends each enabled cosmetic to its layers, and only after
 * that does prepare(buffers) receive the collected geometry. Every cosmetic is bracketed by
 * method_22903 and method_22909 around one model part's method_22703, so it is placed in that
 * part's space and leaves the stack as it found it. Which cosmetics appear depends on the Modules
 * toggles and on whether the rendered player is the local one.
 */
package com.priteno.carriage;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_7920;

public class AccessoryLayer extends class_3887<class_10055, class_591> {

    public AccessoryLayer(class_3883<class_10055, class_591> renderer) {
        super(renderer);
    }

    /** Whether this player's cosmetics should render. */
    public static boolean shouldRender(class_10055 player) {
        // With no local player this returns false, so nothing draws even with larpEveryone on.
        // Otherwise the local player always qualifies by matching field_53528 against method_5628,
        // and any other player qualifies only through Modules.larpEveryone.
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return false;
        return player.field_53528 == mc.field_1724.method_5628() || Modules.larpEveryone.enabled;
    }

    public static boolean isLocalPlayer(class_10055 player) {
        class_310 mc = class_310.method_1551();
        // Uses the same id test as shouldRender but without the larpEveryone override, so it is
        // true only for the local player.
        return mc.field_1724 != null && player.field_53528 == mc.field_1724.method_5628();
    }

    @Override
    public void render(class_4587 matrices, class_11659 buffers, int light,
                       class_10055 player, float limbSwing, float limbSwingAmount) {
        // A new CosmeticTextures is made per call, and prepare must run after renderAccessories,
        // once every cosmetic has been added.
        CosmeticTextures textures = new CosmeticTextures();
        renderAccessories(matrices, textures, light, player);
        textures.prepare(buffers);
    }

    private void renderAccessories(class_4587 matrices, CosmeticTextures textures, int light,
                                   class_10055 player) {
        if (player.field_53333) return;

        BoxRenderer.BufferedVertexConsumer buf = textures.baseLayer;

        boolean larp = shouldRender(player);                    // full cosmetics (Larp Everyone)
        boolean local = isLocalPlayer(player);                    // local-only cosmetics
        // The three gates are independent. A remote player with larpEveryone off gets all three
        // false and returns before the model is fetched. The local player always has larp true,
        // because shouldRender accepts it whenever field_1724 exists.
        boolean carSeat = CarRenderer.isActive() && local;
        boolean localBack = local && (Modules.wings.enabled || Modules.cape.enabled || Modules.duo.enabled);

        if (!larp && !carSeat && !localBack) return;

        class_591 model = method_17165();
        float time = player.field_53328;
        // left selects the mirrored watch offsets (-2 instead of -3, 2 instead of 3) and is passed
        // to renderHeldPhone as the arm flag.
        boolean left = player.field_53520 != null
                && player.field_53520.comp_1629() == class_7920.field_41122;

        if (larp && Modules.korbloxLeg.enabled) {
            matrices.method_22903();
            (Modules.korbloxLeg.modeIndex == 1 ? model.field_3397 : model.field_3392).method_22703(matrices);
            CosmeticModels.renderLeg(matrices, buf, light);
            matrices.method_22909();
        }
        if ((larp && Modules.icedWatch.enabled) || carSeat) {
            // floorMod keeps the variant in 0 to 2 even when it is negative, e.g. -1 gives 2. When
            // only carSeat forced the watches, 0 is used. The second watch turns 0 into 1, so with
            // variant 0 the two arms differ.
            int icedVariant = Modules.icedWatch.enabled
                    ? Math.floorMod(Modules.icedWatch.modeIndex, 3) : 0;
            // one watch on each arm
            matrices.method_22903();
            model.field_3401.method_22703(matrices);
            CosmeticModels.renderWatch(matrices, buf, light, time, left ? -2.0F : -3.0F, 1, icedVariant, true);
            matrices.method_22909();
            matrices.method_22903();
            model.field_27433.method_22703(matrices);
            CosmeticModels.renderWatch(matrices, buf, light, time, -1, left ? 2.0F : 3.0F,
                    icedVariant == 0 ? 1 : icedVariant, false);
            matrices.method_22909();
        }
        // local-only cosmetics
        if (local && Modules.duo.enabled && !carSeat) {
            matrices.method_22903();
            model.field_3401.method_22703(matrices);
            DuoPhoneRenderer.renderHeldPhone(matrices, textures, light, model.field_3401, left);
            matrices.method_22909();
        }
        // Wings depend only on local and the toggle, never on larpEveryone.
        if (Modules.wings.enabled && local) {
            matrices.method_22903();
            model.field_3391.method_22703(matrices);
            WingRenderer.renderWings(matrices, buf, light, time, player.field_53410);
            matrices.method_22909();
        }

        // From here on only larp players continue, so a remote player gets the head cosmetics only
        // with larpEveryone.
        if (!larp) return;

        if (Modules.cape.enabled && local) {
            matrices.method_22903();
            model.field_3391.method_22703(matrices);
            CosmeticRenderer.renderCape(matrices, buf, light, player, time);
            matrices.method_22909();
        }

        // head cosmetics, drawn in the head's space
        boolean anyHead = Modules.fieryHorns.enabled || Modules.dominus.enabled
                || Modules.valkyrieHelm.enabled || Modules.sparkleFedora.enabled
                || CosmeticRenderer.isAnyEnabled();
        if (anyHead) {
            matrices.method_22903();
            model.field_3398.method_22703(matrices);
            if (Modules.dominus.enabled) CosmeticModels.renderDominus(matrices, buf, light, time);
            if (Modules.valkyrieHelm.enabled) CosmeticModels.renderValkyrieHelm(matrices, buf, light);
            if (Modules.sparkleFedora.enabled) CosmeticModels.renderSparkleFedora(matrices, buf, light, time);
            if (Modules.fieryHorns.enabled) CosmeticModels.renderFieryHorns(matrices, buf, time);
            if (Modules.halo.enabled) CosmeticModels.renderHalo(matrices, buf, time);
            if (Modules.chinaHat.enabled) CosmeticModels.renderChinaHat(matrices, buf, light);
            if (Modules.dominoCrown.enabled) CosmeticModels.renderDominoCrown(matrices, buf, light);
            if (Modules.goldenCrown.enabled) CosmeticModels.renderGoldenCrown(matrices, buf, light, time);
            if (Modules.clockworkHeadphones.enabled) CosmeticModels.renderHeadphones(matrices, buf, light, time);
            if (Modules.beautifulHair.enabled) CosmeticModels.renderHairPiece(matrices, buf, light);
            // Unlike the rest, the face mask draws into a secondary layer keyed by the happy_face
            // texture rather than into buf.
            if (Modules.superHappyFace.enabled) {
                CosmeticModels.renderFaceMask(matrices,
                        textures.getSecondaryLayer(CosmeticTextures.textureLocation("happy_face")), light);
            }
            matrices.method_22909();
        }
    }
}
