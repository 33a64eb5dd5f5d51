/* Stand-in for Fabric API's callback that adds feature layers to living-entity renderers. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_3887;
import net.minecraft.class_922;

@FunctionalInterface
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT = new Event<>(handlers -> (type, renderer, helper, context) -> {
        for (LivingEntityFeatureRendererRegistrationCallback h : handlers) h.registerRenderers(type, renderer, helper, context);
    });

    /** The stand-in game has no entity type registry or renderer factory context: both are null. */
    void registerRenderers(class_1299<?> entityType, class_922<?, ?> renderer, RegistrationHelper helper, Object context);

    interface RegistrationHelper {
        void register(class_3887<?, ?> feature);
    }
}
