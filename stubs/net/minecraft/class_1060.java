/*
 * Stand-in for Minecraft's texture manager: textures registered at run time, and the mod's
 * texture files looked up on the classpath as the resource manager would; a missing file is
 * reported once.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> registered = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        registered.put(id, texture);
        class_310.method_1551().log("texture registered: " + id);
    }

    void resolve(class_2960 id) {
        if (!registered.containsKey(id)) class_310.method_1551().requireAsset(id.namespace(), id.path());
    }
}
