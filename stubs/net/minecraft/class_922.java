/*
 * Stand-in for Minecraft's living-entity renderer: fills a render state from an entity, poses the
 * model, applies the body transform, draws the model with its mix colour (tint), overlay (hurt
 * flash) and light, then every feature layer. The frame records each entity's tint, flash and
 * light.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * createState builds a state from the supplier for method_3936, which draws inside one matrix push
 * and pop, so its transforms stay local.
 */
public class class_922<S extends class_10042, M extends class_583<S>> implements class_3883<S, M> {
    protected final M field_4737;
    protected final List<class_3887<S, M>> field_4738 = new ArrayList<>();
    private final java.util.function.Supplier<S> stateFactory;

    public class_922(M model, java.util.function.Supplier<S> stateFactory) {
        this.field_4737 = model;
        this.stateFactory = stateFactory;
    }

    @Override
    public M method_4038() { return field_4737; }

    public boolean method_4046(class_3887<S, M> feature) { return field_4738.add(feature); }

    public S createState(class_1309 entity, float tickDelta) {
        S state = stateFactory.get();
        updateState(entity, state, tickDelta);
        return state;
    }

    protected void updateState(class_1309 entity, S state, float tickDelta) {
        state.entityName = entity.toString();
        state.x = class_3532.method_16436(tickDelta, entity.field_6014, entity.method_23317());
        state.y = class_3532.method_16436(tickDelta, entity.field_6036, entity.method_23318());
        state.z = class_3532.method_16436(tickDelta, entity.field_5969, entity.method_23321());
        state.field_53328 = entity.field_6012 + tickDelta;
        state.field_53333 = entity.method_5767();
        state.field_53446 = entity.method_36454();
        state.field_53447 = class_3532.method_17821(tickDelta, entity.field_6259, entity.field_6241) - entity.method_36454();
        state.field_53460 = entity.hurtTime > 0 || entity.method_29504();
    }

    protected void method_4058(S state, class_4587 matrices, float bodyYaw, float baseHeight) {
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - bodyYaw));
    }

    protected int method_62484(S state) { return -1; }

    /**
     * Ignores whiteOverlayProgress, unlike Minecraft, which takes the overlay's U from it; here U
     * always comes from the default overlay.
     */
    public static int method_23622(class_10042 state, float whiteOverlayProgress) {
        return class_4608.method_23625(class_4608.field_21444 & 0xFFFF, state.field_53460 ? 3 : 10);
    }

    public void method_3936(S state, class_4587 matrices, class_4597 consumers, int light) {
        field_4737.setAngles(state);
        matrices.method_22903();
        method_4058(state, matrices, state.field_53446, 1f);
        matrices.method_22905(-1f, -1f, 1f);
        matrices.method_46416(0f, -1.501f, 0f);
        int tint = method_62484(state);
        int overlay = method_23622(state, 0f);
        if (!state.field_53333) field_4737.root.render(matrices, consumers.method_73477(new class_1921("entity", null)));
        class_310.method_1551().frame.entities.add(String.format("%s tint %08X flash %s light %06X parts %s", describe(state),
                tint, overlay >> 16 == 3 ? "red" : "none", light, field_4737.root.children));
        for (class_3887<S, M> feature : field_4738) {
            feature.render(matrices, new class_11659(consumers), light, state, state.field_53450, state.field_53451);
        }
        matrices.method_22909();
    }

    protected String describe(S state) { return state.entityName; }
}
