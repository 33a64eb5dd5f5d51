/* Stand-in for Minecraft's player model: the biped pose from a player render state. */
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public class_591(class_630 root) { super(root); }

    public void method_62110(class_10055 state) {
        super.setAngles(state);
        if (state.field_55304 == class_573.field_3410) field_3401.field_3654 = field_3401.field_3654 * 0.5f - 0.31415927f;
    }

    @Override
    public void setAngles(class_10055 state) { method_62110(state); }
}
