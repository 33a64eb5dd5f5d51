/*
 * Connects the client mod to Fabric's lifecycle: module config loads first, a menu key binding is
 * registered, and then tick, HUD, feature-layer and world-render callbacks are hooked up, each
 * passing work to the carriage classes. Tick work runs at the end of every client tick in a fixed
 * order. Rendering covers the HUD, an extra layer on player renderers, the block outline, a
 * crosshair that can be hidden, a custom sky drawn at the start of the main pass, and world-space
 * effects drawn after entities. The after-entities hook ends by flushing the buffered consumers,
 * so that frame's effects are submitted in the same pass.
 */
package com.priteno;

import com.priteno.carriage.EspRenderer;
import com.priteno.carriage.ModMenuScreen;
import com.priteno.carriage.OrbitAura;
import com.priteno.carriage.RainbowColors;
import com.priteno.carriage.Modules;
import com.priteno.carriage.HitEffects;
import com.priteno.carriage.WeatherEffects;
import com.priteno.carriage.BoxRenderer;
import com.priteno.carriage.CarRenderer;
import com.priteno.carriage.AccessoryLayer;
import com.priteno.carriage.CoinRenderer;
import com.priteno.carriage.DuoPhoneRenderer;
import com.priteno.carriage.SkyRenderer;
import com.priteno.carriage.OverlayRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_1007;
import net.minecraft.class_12249;
import net.minecraft.class_243;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public class PriteNo implements ClientModInitializer {
    /**
     * Assigned once in onInitializeClient before the tick callback is registered, so the callback
     * never sees it null.
     */
    public static class_304 menuKey;

    @Override
    public void onInitializeClient() {
        // Runs before any hook is registered, so the Modules flags those hooks read are already
        // loaded when the first tick or frame calls them.
        Modules.loadConfig();

        // Open the module menu with the Right Shift key.
        menuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.priteno.menu",
                class_3675.class_307.field_1668,
                org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT,
                class_304.class_11900.method_74698(class_2960.method_60655("priteno", "main"))
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop consumes every queued press of menuKey in this tick. A press made while
            // client.field_1755 is non-null is thrown away, not saved for later.
            while (menuKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new ModMenuScreen());
                }
            }
            // These updates run on every client tick in this fixed order, including the tick on
            // which the menu was just opened.
            HitEffects.onClientTick(client);
            CarRenderer.update(client);
            OrbitAura.update(client);
            WeatherEffects.spawnWeatherParticles(client);
            RainbowColors.tick(client);
            DuoPhoneRenderer.tick(client);
        });

        // The tick counter is ignored; RainbowColors draws its HUD from the graphics context
        // alone.
        HudRenderCallback.EVENT.register((graphics, tickCounter) -> RainbowColors.renderHud(graphics));

        // Extra accessory layer on every player renderer.
        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, registrationHelper, context) -> {
            // Only renderers that are class_1007 instances get a layer, and each gets its own
            // AccessoryLayer bound to that renderer. Other living-entity renderers are left
            // unchanged.
            if (renderer instanceof class_1007 playerRenderer) {
                registrationHelper.register(new AccessoryLayer(playerRenderer));
            }
        });

        // Block outline hook.
        WorldRenderEvents.BEFORE_BLOCK_OUTLINE.register((context, hit) ->
                EspRenderer.renderBlockOutline(context.matrices(), context.consumers(), hit));

        // Swap the vanilla crosshair HUD element for one that can be hidden.
        HudElementRegistry.replaceElement(VanillaHudElements.CROSSHAIR, original -> (graphics, tickCounter) -> {
            // The vanilla crosshair is drawn only when shouldHideCrosshair returns false for this
            // graphics context. Otherwise nothing is drawn for this element this frame.
            if (!RainbowColors.shouldHideCrosshair(graphics)) original.render(graphics, tickCounter);
        });

        // Custom sky, drawn at the start of the main world pass.
        WorldRenderEvents.START_MAIN.register(context -> {
            class_310 client = class_310.method_1551();
            // With no field_1687 there is no world to query, and with the sky off the vanilla sky
            // pass is left to draw normally.
            if (client.field_1687 == null || !SkyRenderer.isEnabled()) return;
            // Same dimension test as LevelRendererMixin and FogRendererMixin, so the custom sky is
            // drawn exactly where the vanilla sky is skipped and the fog is tinted to match.
            if (client.field_1687.method_8597().comp_5220() != class_2874.class_12326.field_64386) return;
            SkyRenderer.render(client.method_22940().method_23000(), client.method_61966().method_60637(false));
        });

        // World-space effects drawn after entities.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_310 client = class_310.method_1551();
            class_4587 matrices = context.matrices();
            var consumers = context.consumers();
            // If either value is missing, the whole effects pass is skipped for this frame,
            // including the flush below.
            if (matrices == null || consumers == null) return;
            // Camera position and partial tick are read once and shared, so every renderer below
            // offsets from the same point for this frame.
            class_243 camPos = client.field_1773.method_19418().method_71156();
            float tickDelta = client.method_61966().method_60637(false);
            CarRenderer.renderInWorld(matrices, consumers, camPos, tickDelta);
            OverlayRenderer.renderOverlay(matrices, consumers, camPos, tickDelta);
            CoinRenderer.renderCoins(matrices, consumers, camPos, tickDelta);
            WeatherEffects.renderGroundGlow(matrices, consumers, camPos, tickDelta);
            EspRenderer.renderMarkers(matrices, consumers, camPos, tickDelta);
            DuoPhoneRenderer.renderFirstPerson(matrices, consumers, tickDelta);

            // Flush the batched white-texture layers, then everything else.
            if (consumers instanceof class_4597.class_4598 buffered) {
                buffered.method_22994(class_12249.method_75994(BoxRenderer.WHITE_TEXTURE));
                buffered.method_22994(class_12249.method_76000(BoxRenderer.WHITE_TEXTURE));
                buffered.method_22993();
            }
        });
    }
}
