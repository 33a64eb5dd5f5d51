/*
 * Stand-in for Fabric API's key binding helper: adds a binding to the game's options, and shows its
 * name and category as the controls screen would, translated from the mod's language file.
 */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        class_310 client = class_310.method_1551();
        client.field_1690.keyBindings.add(binding);
        String namespace = binding.category.id().namespace();
        client.log("key binding: " + client.translate(namespace, binding.translationKey) + " ("
                + client.translate(namespace, binding.category.translationKey()) + ") on "
                + class_3675.class_307.field_1668.method_1447(binding.code).method_27445().getString());
        return binding;
    }
}
