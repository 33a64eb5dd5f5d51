/* Stand-in for Fabric API's HUD render callback, called after the HUD elements. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(handlers -> (graphics, tickCounter) -> {
        for (HudRenderCallback h : handlers) h.onHudRender(graphics, tickCounter);
    });

    void onHudRender(class_332 graphics, class_9779 tickCounter);
}
