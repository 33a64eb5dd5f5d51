/* Stand-in for Fabric API's world render events that the mod uses. */
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_12074;

public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    public static final Event<Start> START_MAIN = new Event<>(handlers -> context -> {
        for (Start h : handlers) h.onStart(context);
    });

    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>(handlers -> context -> {
        for (AfterEntities h : handlers) h.afterEntities(context);
    });

    /** Returns false when a handler drew the outline itself, so the vanilla one is skipped. */
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = new Event<>(handlers -> (context, hit) -> {
        for (BeforeBlockOutline h : handlers) if (!h.beforeBlockOutline(context, hit)) return false;
        return true;
    });

    @FunctionalInterface
    public interface Start {
        void onStart(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(WorldRenderContext context, class_12074 hit);
    }
}
