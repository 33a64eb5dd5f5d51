/* Stand-in for Fabric API's HUD element registry: the game's elements by id, in drawing order. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.class_2960;

public final class HudElementRegistry {
    private HudElementRegistry() {}

    public static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    public static void replaceElement(class_2960 id, Function<HudElement, HudElement> replacer) {
        HudElement original = ELEMENTS.get(id);
        if (original == null) throw new IllegalArgumentException("No HUD element " + id);
        ELEMENTS.put(id, replacer.apply(original));
    }
}
