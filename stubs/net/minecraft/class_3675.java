/* Stand-in for Minecraft's input utilities: held keys, and key names from GLFW codes. */
package net.minecraft;

import java.util.Map;

public final class class_3675 {
    private class_3675() {}

    public static boolean method_15987(class_1041 window, int key) { return window.heldKeys.contains(key); }

    private static final Map<Integer, String> NAMES = Map.ofEntries(
            Map.entry(32, "Space"), Map.entry(256, "Escape"), Map.entry(257, "Enter"), Map.entry(258, "Tab"),
            Map.entry(259, "Backspace"), Map.entry(261, "Delete"), Map.entry(262, "Right Arrow"),
            Map.entry(263, "Left Arrow"), Map.entry(264, "Down Arrow"), Map.entry(265, "Up Arrow"),
            Map.entry(340, "Left Shift"), Map.entry(341, "Left Control"), Map.entry(342, "Left Alt"),
            Map.entry(344, "Right Shift"), Map.entry(345, "Right Control"), Map.entry(346, "Right Alt"));

    public static final class class_306 {
        private final int code;

        class_306(int code) { this.code = code; }

        /**
         * Names come from a fixed English table here, with "Key " and the code for unlisted keys,
         * unlike Minecraft, which resolves key names through translations and GLFW.
         */
        public class_2561 method_27445() {
            String name = NAMES.get(code);
            if (name == null && (code >= 65 && code <= 90 || code >= 48 && code <= 57)) name = String.valueOf((char) code);
            if (name == null && code >= 290 && code <= 314) name = "F" + (code - 289);
            return class_2561.method_43470(name != null ? name : "Key " + code);
        }
    }

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) { return new class_306(code); }
    }
}
