/*
 * Chooses the colours and the show/hide decision for a cosmetic effect drawn on the local player,
 * from the current modes in Modules. Mode names that match no case fall back to 0xA24BFF.
 */
package com.priteno.carriage;

import net.minecraft.class_10042;
import net.minecraft.class_10055;

public final class CosmeticRules {
    private CosmeticRules() {
    }

    /**
     * All four conditions must hold, including the render state being a class_10055 for the local
     * player and field_53333 being false.
     */
    public static boolean shouldRender(class_10042 playerRenderState) {
        return Modules.charms.enabled
                && playerRenderState instanceof class_10055 playerState
                && AccessoryLayer.isLocalPlayer(playerState)
                && !playerRenderState.field_53333;
    }

    public static int getAccentColor() {
        return switch (Modules.hitColour.getCurrentMode()) {
            case "Cyan" -> 0x3FE0FF;
            case "Green" -> 0x3BFF7A;
            case "Gold" -> 0xFFC531;
            case "White" -> 0xFFFFFF;
            case "Rainbow" -> RainbowColors.colorAt(0.0f);
            default -> 0xA24BFF;
        };
    }

    public static boolean isGlowEnabled() {
        return Modules.glow.isCurrentOption("On");
    }

    public static int getColor() {
        int rgb = switch (Modules.charms.getCurrentMode()) {
            case "Red" -> 0xFF2A3A;
            case "Blue" -> 0x2F7BFF;
            case "Green" -> 0x2BE36B;
            case "Gold" -> 0xFFC531;
            case "White" -> 0xFFFFFF;
            case "Black" -> 0x18181C;
            case "Pink" -> 0xFF6EC7;
            case "Rainbow" -> RainbowColors.colorAt(0f);
            default -> 0xA24BFF;
        };
        // Sets the top byte to 0xFF, so every result carries a fully set alpha byte.
        return 0xFF000000 | rgb;
    }
}
