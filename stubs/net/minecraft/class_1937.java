/*
 * Stand-in for Minecraft's world: a flat world (solid ground below y 64, air above), a game time,
 * a day time and rain and thunder levels, and a random source.
 */
package net.minecraft;

public class class_1937 implements class_1920 {
    public static final double GROUND_Y = 64.0;

    public final class_5819 field_9229 = class_5819.method_43047();
    private final class_2874 dimension = new class_2874(class_2874.class_12326.field_64386);
    protected long gameTime;
    public float rain;
    public float thunder;

    public long method_75260() { return gameTime; }
    public long method_8532() { return gameTime % 24000L; }
    public float method_8430(float delta) { return rain; }
    public float method_8478(float delta) { return thunder; }
    public class_2874 method_8597() { return dimension; }
    public int method_8624(class_2902.class_2903 type, int x, int z) { return (int) GROUND_Y; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return (pos.method_10264() < GROUND_Y ? class_2246.GRASS : class_2246.AIR).method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return new class_3610(); }
}
