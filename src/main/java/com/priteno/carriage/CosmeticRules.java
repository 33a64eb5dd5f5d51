/*
 * Chooses the colours and the show/hide decision for a cosmetic effect drawn on the local player,
 * from the current modes in Modules. Mode names that match no case fall back to 0xA24BFF.
 */
package com.priteno.carriage;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_3532;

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

    public static boolean isEnabled() {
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
            case "Rainbow" -> {
                class_310 mc = class_310.method_1551();
                // The hue repeats every 100 units of method_75260. For example, 1234 gives 234 /
                // 100 = 2.34, which becomes 0.34. With no world the hue is 0.
                float hue = ((mc.field_1687 == null ? 0f : (mc.field_1687.method_75260() % 1000L) / 100f) % 1.0f);
                yield class_3532.method_15369(hue, 0.8f, 1.0f);
            }
            default -> 0xA24BFF;
        };
        // Sets the top byte to 0xFF, so every result carries a fully set alpha byte.
        return 0xFF000000 | rgb;
    }
}
