/* Stand-in for Minecraft's sound events: the ones the mod plays, named by their intermediary field. */
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_3414 field_14709 = of("field_14709");
    public static final class_3414 field_14819 = of("field_14819");
    public static final class_3414 field_14931 = of("field_14931");
    public static final class_3414 field_15188 = of("field_15188");
    public static final class_3414 field_21070 = of("field_21070");
    public static final class_6880<class_3414> field_15152 = new class_6880<>(of("field_15152"));
    public static final class_6880<class_3414> field_23060 = new class_6880<>(of("field_23060"));

    /**
     * Each id here takes the field's own name as its path, unlike Minecraft's sound events, whose
     * ids are dotted names.
     */
    private static class_3414 of(String name) { return new class_3414(class_2960.method_60655("minecraft", name)); }
}
