/* Stand-in for Minecraft's biped model: head, body, arms and legs, with walking poses. */
package net.minecraft;

public class class_572<T extends class_10034> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        super(root);
        field_3398 = root.child("head");
        field_3391 = root.child("body");
        field_3401 = root.child("right_arm");
        field_27433 = root.child("left_arm");
        field_3392 = root.child("right_leg");
        field_3397 = root.child("left_leg");
    }

    /** A root with the six biped parts at their pivots. */
    public static class_630 createRoot() {
        class_630 root = new class_630();
        String[] names = {"head", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
        float[][] pivots = {{0, 0, 0}, {0, 0, 0}, {-5, 2, 0}, {5, 2, 0}, {-1.9f, 12, 0}, {1.9f, 12, 0}};
        for (int i = 0; i < names.length; i++) {
            class_630 part = new class_630();
            part.field_3657 = pivots[i][0];
            part.field_3656 = pivots[i][1];
            part.field_3655 = pivots[i][2];
            root.children.put(names[i], part);
        }
        return root;
    }

    @Override
    public void setAngles(T state) {
        for (class_630 part : root.children.values()) {
            part.field_3654 = part.field_3675 = part.field_3674 = 0f;
            part.field_37938 = part.field_37939 = part.field_37940 = 1f;
            part.field_3665 = true;
        }
        // Arms swing at half the leg amplitude, so at most 0.7 times field_53451, unlike
        // Minecraft, whose arm amplitude is 1.0. Head pitch, sneaking, arm poses and Minecraft's
        // other pose cases are left out here.
        float swing = class_3532.method_15362(state.field_53450 * 0.6662f) * 1.4f * state.field_53451;
        field_3392.field_3654 = swing;
        field_3397.field_3654 = -swing;
        field_3401.field_3654 = -swing * 0.5f;
        field_27433.field_3654 = swing * 0.5f;
        field_3398.field_3675 = state.field_53447 * 0.017453292f;
    }

    public enum class_573 {
        field_3409, field_3410
    }
}
