/* Stand-in for Minecraft's player renderer: the player render state and body transform. */
package net.minecraft;

public class class_1007 extends class_922<class_10055, class_591> {
    public class_1007() { super(new class_591(class_572.createRoot()), class_10055::new); }

    @Override
    protected void updateState(class_1309 entity, class_10055 state, float tickDelta) {
        method_62604((class_11890) entity, state, tickDelta);
    }

    public void method_62604(class_11890 entity, class_10055 state, float tickDelta) {
        super.updateState(entity, state, tickDelta);
        state.field_53528 = entity.method_5628();
        state.field_53410 = entity.method_18276();
        state.field_63601 = entity.method_6047();
        // The stub sets the held model id straight from the stack, while the game fills this item
        // render state through its item model manager.
        state.field_55305.model = entity.method_6047().method_7960() ? null : entity.method_6047().itemId;
        state.field_55304 = entity.method_6047().method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
    }

    @Override
    protected void method_4058(class_10055 state, class_4587 matrices, float bodyYaw, float baseHeight) {
        method_4212(state, matrices, bodyYaw, baseHeight);
    }

    protected void method_4212(class_10055 state, class_4587 matrices, float bodyYaw, float baseHeight) {
        super.method_4058(state, matrices, bodyYaw, baseHeight);
    }

    @Override
    protected String describe(class_10055 state) {
        return String.format(java.util.Locale.ROOT, "%s body yaw %.1f head %.1f cape %s held %s arm %s",
                state.entityName, state.field_53446, state.field_53447, state.field_53532 ? "shown" : "hidden",
                state.field_63601, state.field_55304);
    }
}
