/* Stand-in for Minecraft's positioned sound instance. */
package net.minecraft;

public record class_1109(class_3414 sound, float volume, float pitch) implements class_1113 {
    public static class_1109 method_4757(class_3414 sound, float volume, float pitch) {
        return new class_1109(sound, volume, pitch);
    }
}
