/*
 * Draws a ring of spinning coins around the interpolated position of the local player. renderCoins
 * picks the coin list from the mode and places each coin in camera-relative space. renderCoin then
 * appends its rim, ridges and two faces to one shared CosmeticTextures, which is rendered once
 * after the loop.
 */
package com.priteno.carriage;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_7833;

/**
 * Bitcoin Aura: coins of the chosen mode orbit the local player at bobbing
 * heights. Each coin is a disc with a colored rim and a textured face on
 * each side.
 */
public final class CoinRenderer {

    private CoinRenderer() {}

    private static final Coin bitcoin = new Coin(
            CosmeticTextures.textureLocation("coin_btc"), 0xD9780C);
    private static final Coin ethereum = new Coin(
            CosmeticTextures.textureLocation("coin_eth"), 0x4A5FC0);
    private static final Coin dogecoin = new Coin(
            CosmeticTextures.textureLocation("coin_doge"), 0xA38A24);
    private static final Coin solana = new Coin(
            CosmeticTextures.textureLocation("coin_sol"), 0x2C2C36);

    /** The coins for the selected mode, one entry per orbiting coin. */
    private static Coin[] selectCoins() {
        // A fresh array is built per call, and its length sets the spacing. "Bitcoin" and
        // "Ethereum" give five identical coins; any other mode gives six mixed ones, with bitcoin
        // and ethereum appearing twice.
        return switch (Modules.bitcoinAura.getCurrentMode()) {
            case "Bitcoin" -> new Coin[] { bitcoin, bitcoin, bitcoin, bitcoin, bitcoin };
            case "Ethereum" -> new Coin[] { ethereum, ethereum, ethereum, ethereum, ethereum };
            default -> new Coin[] { bitcoin, ethereum, dogecoin, solana, bitcoin, ethereum };
        };
    }

    public static void renderCoins(class_4587 matrices, class_4597 buffers, class_243 cam, float partialTick) {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        // Returns before drawing when the module is off, there is no local player, or method_5767
        // is true.
        if (!Modules.bitcoinAura.enabled || player == null || player.method_5767()) return;

        // Each axis is interpolated from the previous-tick field to the current position by
        // partialTick, e.g. 0.5 gives the midpoint, so the ring moves smoothly between ticks.
        double px = class_3532.method_16436(partialTick, player.field_6014, player.method_23317());
        double py = class_3532.method_16436(partialTick, player.field_6036, player.method_23318());
        double pz = class_3532.method_16436(partialTick, player.field_5969, player.method_23321());
        float time = player.field_6012 + partialTick;

        // The value is in radians per tick, and unknown values fall back to 0.05, which is one
        // orbit every 2π/0.05 ≈ 126 ticks.
        float orbitSpeed = switch (Modules.orbitSpeed.getCurrentOption()) {
            case "Slow" -> 0.025f;
            case "Fast" -> 0.09f;
            default -> 0.05f;
        };

        Coin[] coins = selectCoins();
        CosmeticTextures textures = new CosmeticTextures();
        for (int i = 0; i < coins.length; i++) {
            // Coins are spaced evenly: six coins sit 2π/6 ≈ 1.05 rad apart, five sit 1.26 rad
            // apart.
            float angle = time * orbitSpeed + i * (6.2831855f / coins.length);
            // mixed-level heights that bob on their own timing
            float height = 1.0f + 0.45f * class_3532.method_15374(time * 0.05f + i * 1.7f);

            matrices.method_22903();
            // Camera coordinates are subtracted because the stack is positioned relative to cam;
            // the orbit radius is 1.20.
            matrices.method_22904(px + class_3532.method_15362(angle) * 1.20f - cam.field_1352,
                    py + height - cam.field_1351,
                    pz + class_3532.method_15374(angle) * 1.20f - cam.field_1350);
            // Spin grows by 4 degrees per tick plus 40 degrees per coin index, and a second
            // rotation tilts each coin by up to ±12 degrees.
            matrices.method_22907(class_7833.field_40716.rotationDegrees(time * 4.0f + i * 40.0f));
            matrices.method_22907(class_7833.field_40718.rotationDegrees(class_3532.method_15374(time * 0.07f + i) * 12.0f));
            renderCoin(matrices, textures, coins[i]);
            matrices.method_22909();
        }
        textures.render(buffers);
    }

    /**
     * One coin: a revolved rim, short ridges around that rim, and textured
     * faces on both sides.
     */
    private static void renderCoin(class_4587 matrices, CosmeticTextures textures, Coin coin) {
        final float r = 0.20f;
        final float thick = 0.022f;
        // Full-bright, so coins ignore world light.
        int light = BoxRenderer.FULL_BRIGHT_LIGHT;
        BoxRenderer.BufferedVertexConsumer buf = textures.baseLayer;

        // rim — a revolve around y, turned onto the disc plane
        matrices.method_22903();
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
        // Profile radii r*0.96, r, r, r*0.96 over heights -thick to thick bevel both edges. Color
        // is mixed 25% toward white only where |s| < thick*0.3 ≈ 0.0066, which gives a bright
        // middle band.
        ShapeRenderer.drawTube(matrices, buf, light,
                new float[] { r * 0.96f, r, r, r * 0.96f },
                new float[] { -thick, -thick * 0.6f, thick * 0.6f, thick }, 40, (u, s, tt, ong) ->
                        BoxRenderer.lerpColor(coin.rim(), 0xFFFFFF,
                                Math.abs(s) < thick * 0.3f ? 0.25f : 0.0f));
        // fine striations — short ridges around the rim edge
        for (int ridge = 0; ridge < 48; ridge++) {
            // There are 48 ridges, 7.5 degrees apart, each 0.008 wide and 25% darker than the rim.
            // They use x/z because they are still in the rotated rim frame.
            float a = ridge * 6.2831855f / 48.0f;
            float cx = class_3532.method_15362(a) * r;
            float cz = class_3532.method_15374(a) * r;
            ShapeRenderer.drawCapsule(matrices, buf, light,
                    cx - 0.004f, -thick * 0.55f, cz - 0.004f,
                    cx + 0.004f, thick * 0.55f, cz + 0.004f, 2.0f,
                    BoxRenderer.lerpColor(coin.rim(), 0x000000, 0.25f));
        }
        matrices.method_22909();

        // Faces are drawn after the pop, in the coin's own frame, at ±(thick+0.001) just beyond
        // the rim's faces and within 0.985 r. The two calls differ only in their direction
        // arguments.
        BoxRenderer.BufferedVertexConsumer face = textures.getPrimaryLayer(coin.face());
        // textured faces on both sides
        ShapeRenderer.drawDisc(matrices, face, light, 0, 0, -thick - 0.001f, r * 0.985f, 40, -1, false);
        ShapeRenderer.drawDisc(matrices, face, light, 0, 0, thick + 0.001f, r * 0.985f, 40, 1, true);
    }

    record Coin(class_2960 face, int rim) {}
}
