/* Stand-in for Fabric API's key binding helper: adds a binding to the game's options. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        class_310.method_1551().field_1690.keyBindings.add(binding);
        return binding;
    }
}
