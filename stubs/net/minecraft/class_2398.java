/* Stand-in for Minecraft's particle types: the ones the mod spawns, named by their intermediary field. */
package net.minecraft;

/**
 * Only these types exist and none is registered, whereas the game's particle types are registry
 * entries.
 */
public final class class_2398 {
    private class_2398() {}

    public static final class_2396<class_2388> field_11217 = new class_2396<>("field_11217");
    public static final class_2400 field_11201 = new class_2400("field_11201");
    public static final class_2400 field_11202 = new class_2400("field_11202");
    public static final class_2400 field_11205 = new class_2400("field_11205");
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11208 = new class_2400("field_11208");
    public static final class_2400 field_11215 = new class_2400("field_11215");
    public static final class_2400 field_11220 = new class_2400("field_11220");
    public static final class_2400 field_11221 = new class_2400("field_11221");
    public static final class_2400 field_11224 = new class_2400("field_11224");
    public static final class_2400 field_11237 = new class_2400("field_11237");
    public static final class_2400 field_11240 = new class_2400("field_11240");
    public static final class_2400 field_11248 = new class_2400("field_11248");
    public static final class_2400 field_18306 = new class_2400("field_18306");
    public static final class_2400 field_22246 = new class_2400("field_22246");
    public static final class_2400 field_23114 = new class_2400("field_23114");
    public static final class_2400 field_27783 = new class_2400("field_27783");
    public static final class_2400 field_28013 = new class_2400("field_28013");
    public static final class_2400 field_43379 = new class_2400("field_43379");
}
