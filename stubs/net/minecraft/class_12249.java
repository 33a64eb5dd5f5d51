/*
 * Stand-in for Minecraft's render-type factories. Each layer is named after the factory that
 * made it; a layer on a texture resolves that texture as the game's texture manager would, and a
 * missing one is reported.
 */
package net.minecraft;

public final class class_12249 {
    private class_12249() {}

    public static class_1921 method_75994(class_2960 texture) { return textured("method_75994", texture); }
    public static class_1921 method_76000(class_2960 texture) { return textured("method_76000", texture); }
    public static class_1921 method_76028(class_2960 texture) { return textured("method_76028", texture); }
    public static class_1921 method_76015() { return new class_1921("lines", null); }
    public static class_1921 method_76019() { return new class_1921("debug_filled_box", null); }

    private static class_1921 textured(String name, class_2960 texture) {
        class_310.method_1551().method_1531().resolve(texture);
        return new class_1921(name, texture);
    }
}
