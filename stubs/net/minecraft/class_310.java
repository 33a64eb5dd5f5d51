/*
 * Stand-in for Minecraft's client, and the game loop that the stand-in host plays: the client
 * tick (screen, world, END_CLIENT_TICK) and the frame (fog, sky, entities with their feature
 * layers, the first-person item, the block outline, world effects, HUD, then the open screen).
 * What a player would notice is recorded here: particles, sounds, events and messages, missing
 * assets, and the last frame.
 */
package net.minecraft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Vector4f;

import com.mojang.blaze3d.buffers.GpuBufferSlice;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final class_4599 bufferBuilders = new class_4599();
    private final class_9779 tickCounter = new class_9779();
    private final class_758 fogRenderer = new class_758();
    private final class_759 heldItemRenderer = new class_759();
    final class_10442 itemModels = new class_10442();
    public final class_309 keyboard = new class_309();
    private class_1132 server;
    private class_1007 playerRenderer;
    private class_922<class_10042, class_583<class_10042>> livingRenderer;
    public boolean running = true;
    public double mouseX, mouseY;

    public final Map<String, Integer> particles = new LinkedHashMap<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public final Set<String> missingAssets = new LinkedHashSet<>();
    public Frame frame = new Frame();

    /** What one frame drew. */
    public static final class Frame {
        public final List<String> entities = new ArrayList<>();
        public final List<String> itemModels = new ArrayList<>();
        public final List<String> worldTexts = new ArrayList<>();
        public Map<String, Integer> vertices = new LinkedHashMap<>();
        public String firstPersonItem;
        public boolean vanillaSky;
        public boolean vanillaCrosshair;
        public boolean vanillaOutline;
        public float fov;
        public Vector4f fogColor;
        public float[] fogDistances;
        public double gamma;
        public long timeOfDay;
        public float rain, thunder;
        public class_332 hud;
        public class_332 screen;
    }

    private class_310() {
        instance = this;
        HudElementRegistry.ELEMENTS.put(VanillaHudElements.CROSSHAIR, (graphics, counter) -> {
            // drawn in first person only, as the game does
            if (!field_1690.method_31044().method_31034()) return;
            frame.vanillaCrosshair = true;
            int cx = graphics.method_51421() / 2, cy = graphics.method_51443() / 2;
            // Two white 9-pixel bars stand in for the game's crosshair sprite, and no attack
            // indicator or debug crosshair is drawn.
            graphics.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
            graphics.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
        });
        FabricLoader.getInstance().loadMods();
        createEntityRenderers();
    }

    /** Starts the game once (loading the mods), then returns it. */
    public static synchronized class_310 start() {
        return instance != null ? instance : new class_310();
    }

    public static class_310 method_1551() { return instance; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void createEntityRenderers() {
        playerRenderer = new class_1007();
        livingRenderer = new class_922<>(new class_583<>(class_572.createRoot()) {}, class_10042::new);
        for (class_922<?, ?> renderer : List.<class_922<?, ?>>of(playerRenderer, livingRenderer)) {
            LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers(null, renderer,
                    feature -> ((class_922) renderer).method_4046((class_3887) feature), null);
        }
    }

    public void log(String event) { events.add(event); }

    /** Opens a resource of the given namespace; the game's own (minecraft) are not checked. */
    public InputStream requireAsset(String namespace, String path) {
        String name = "assets/" + namespace + "/" + path;
        InputStream in = class_310.class.getClassLoader().getResourceAsStream(name);
        if (in == null && !namespace.equals("minecraft") && missingAssets.add(name)) log("missing asset: " + name);
        return in;
    }

    /** A translation from the namespace's en_us language file; a missing one is reported. */
    public String translate(String namespace, String key) {
        try (InputStream in = requireAsset(namespace, "lang/en_us.json")) {
            if (in != null) {
                var lang = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
                if (lang.has(key)) return lang.get(key).getAsString();
            }
        } catch (java.io.IOException | RuntimeException e) {
            log("missing asset: assets/" + namespace + "/lang/en_us.json unreadable: " + e);
        }
        if (missingAssets.add(namespace + ":" + key)) log("missing asset: translation " + key + " in assets/" + namespace + "/lang/en_us.json");
        return key;
    }

    public void method_1507(class_437 screen) {
        // The previous screen gets no removed call here, unlike the game's setScreen.
        field_1755 = screen;
        if (screen != null) screen.init(this, window.scaledWidth, window.scaledHeight);
        log("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    public void method_1592() {
        running = false;
        log("game stopping");
    }

    public class_1041 method_22683() { return window; }
    public class_1144 method_1483() { return soundManager; }
    public class_1060 method_1531() { return textureManager; }
    public class_4599 method_22940() { return bufferBuilders; }
    public class_9779 method_61966() { return tickCounter; }
    public boolean method_1496() { return server != null; }
    public class_1132 method_1576() { return server; }

    /** Joins a new flat world with the local player at 0 64 0, on an integrated server unless multiplayer. */
    public void joinWorld(boolean multiplayer) {
        field_1687 = new class_638();
        field_1724 = new class_746(field_1687);
        field_1724.method_24203(0, class_1937.GROUND_Y, 0);
        field_1687.method_53875(field_1724);
        field_1761 = new class_636();
        server = multiplayer ? null : new class_1132();
        method_1507(null);
    }

    /** A key pressed and released through the keyboard handler. */
    public void pressKey(int key) {
        keyboard.method_1466(window.method_4490(), 1, new class_11908(key, 0, 0));
        keyboard.method_1466(window.method_4490(), 0, new class_11908(key, 0, 0));
    }

    public void holdKey(int key, boolean held) {
        if (held) {
            window.heldKeys.add(key);
            keyboard.method_1466(window.method_4490(), 1, new class_11908(key, 0, 0));
        } else {
            window.heldKeys.remove(key);
        }
    }

    /** One client tick: the screen, then the world, then END_CLIENT_TICK. */
    public void tick() {
        if (field_1755 != null) field_1755.tick();
        if (field_1724 != null) {
            field_1724.field_3913.field_54155 = new class_10185(window.heldKeys.contains(32), window.heldKeys.contains(340));
            // Jumps straight from the held space key while on the ground; in the game the living
            // entity's own movement tick decides jumps.
            if (window.heldKeys.contains(32) && field_1724.method_24828()) field_1724.method_6043();
        }
        if (field_1687 != null) field_1687.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame, kept in {@link #frame}. */
    public Frame renderFrame() {
        frame = new Frame();
        float tickDelta = tickCounter.method_60637(false);
        frame.gamma = field_1690.method_42473().method_41753();
        if (field_1687 != null && field_1724 != null) renderWorld(tickDelta);
        class_332 hud = new class_332(window.scaledWidth, window.scaledHeight);
        if (field_1687 != null && !field_1690.field_1842) {
            for (var element : HudElementRegistry.ELEMENTS.values()) element.render(hud, tickCounter);
            HudRenderCallback.EVENT.invoker().onHudRender(hud, tickCounter);
        }
        frame.hud = hud;
        if (field_1755 != null) {
            frame.screen = new class_332(window.scaledWidth, window.scaledHeight);
            field_1755.render(frame.screen, (int) mouseX, (int) mouseY, tickDelta);
        }
        return frame;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderWorld(float tickDelta) {
        class_4597.class_4598 consumers = bufferBuilders.method_23000();
        consumers.drawn.clear();
        class_4587 matrices = new class_4587();
        WorldRenderContext context = new WorldRenderContext(matrices, consumers);
        class_4184 camera = field_1773.method_19418();

        fogRenderer.method_3211(camera, 12, tickDelta, field_1687);
        frame.fogColor = fogRenderer.lastColor;
        frame.fogDistances = fogRenderer.lastDistances;
        WorldRenderEvents.START_MAIN.invoker().onStart(context);
        class_12076 sky = new class_12076();
        sky.field_64464 = field_1687.method_8597().comp_5220();
        class_761.method_62215(new GpuBufferSlice(), sky, new class_9975());
        frame.timeOfDay = field_1687.method_8532();
        frame.rain = field_1687.method_8430(tickDelta);
        frame.thunder = field_1687.method_8478(tickDelta);
        frame.fov = field_1773.method_3196(camera, tickDelta, true);

        class_243 cam = camera.method_71156();
        boolean firstPerson = field_1690.method_31044().method_31034();
        for (class_1297 entity : field_1687.method_18112()) {
            // Only living entities are drawn, each through either the player renderer or one
            // shared living renderer; the game has a renderer per entity type and draws other
            // entities too.
            if (!(entity instanceof class_1309 living) || entity == field_1724 && firstPerson) continue;
            class_922 renderer = entity instanceof class_11890 ? playerRenderer : livingRenderer;
            class_10042 state = renderer.createState(living, tickDelta);
            matrices.method_22903();
            matrices.method_22904(state.x - cam.field_1352, state.y - cam.field_1351, state.z - cam.field_1350);
            renderer.method_3936(state, matrices, consumers, class_761.method_23794(field_1687, class_2338.method_49637(state.x, state.y + 1, state.z)));
            matrices.method_22909();
            if (!living.method_6047().method_7960()) itemModels.method_65596(new class_10444(), living.method_6047(), living, 0);
        }
        if (firstPerson) {
            heldItemRenderer.method_3228(field_1724, tickDelta, 0f, class_1268.field_5808, 0f, field_1724.method_6047(), 0f,
                    matrices, consumers, 0xF00000);
        }

        // The outline target is not ray-cast. It is the ground block two blocks ahead along the
        // player's yaw, with pitch ignored. At yaw 0 from 0 64 0, that is 0 63 2.
        double yaw = Math.toRadians(field_1724.method_36454());
        class_2338 target = class_2338.method_49637(field_1724.method_23317() - Math.sin(yaw) * 2, class_1937.GROUND_Y - 1,
                field_1724.method_23321() + Math.cos(yaw) * 2);
        class_12074 hit = new class_12074(target, new class_265(0, 0, 0, 1, 1, 1));
        if (WorldRenderEvents.BEFORE_BLOCK_OUTLINE.invoker().beforeBlockOutline(context, hit)) {
            frame.vanillaOutline = true;
            class_4588 lines = consumers.method_73477(new class_1921("vanilla_outline", null));
            hit.comp_4935().method_1104((x1, y1, z1, x2, y2, z2) -> {
                lines.method_22912((float) x1, (float) y1, (float) z1);
                lines.method_22912((float) x2, (float) y2, (float) z2);
            });
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        consumers.method_22993();
        if (matrices.depth() != 1) throw new IllegalStateException("pose stack not balanced after the frame");
        frame.vertices = new LinkedHashMap<>(consumers.drawn);
    }
}
