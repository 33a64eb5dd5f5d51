/*
 * Carries eight small visual modules and the mod's one rainbow colour. tick runs once per client
 * tick: it keeps the gamma raised while Fullbright is on, then, with a world and a player, starts
 * jump and landing circles, leaves trail particles, turns health drops of nearby living entities
 * into popups, scatters ambient particles and forgets a Target HUD target that died or went
 * quiet. EspRenderer draws the circles for 20 ticks and the popups for 24, measured in world game
 * time from their start, and the tick drops them once they are older. onAttack plays the hit
 * sound and remembers what was hit. renderHud draws the custom crosshair and the Target HUD card,
 * and shouldHideCrosshair hides the vanilla crosshair while the custom one is on. All state is
 * static.
 */
package com.priteno.carriage;

import com.priteno.mixin.OptionInstanceAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Rainbow colours plus trails, jump circles, damage numbers, ambient particles, fullbright, hit
 * sounds, the Target HUD and the custom crosshair.
 */
public final class RainbowColors {
    private RainbowColors() {}

    /** A ring EspRenderer draws at pos for 20 ticks from start (world game time). */
    public record Circle(long start, class_243 pos, int color) {}

    /** A floating text EspRenderer draws for 24 ticks from start, sliding sideways by drift. */
    public record Popup(long start, class_243 pos, float drift, int color, String text) {}

    public static final List<Circle> circles = new ArrayList<>();
    public static final List<Popup> popups = new ArrayList<>();

    /** Living entities within this many blocks of the player get damage numbers. */
    private static final float damageRange = 24f;
    /** The Target HUD keeps showing the last entity attacked for this many ticks. */
    private static final long targetTimeout = 100L;

    /** Whether Fullbright was on at the last tick, and the gamma it replaced. */
    private static boolean fullbrightOn;
    private static double previousGamma;
    /** The player's on-ground state and position at the last tick. */
    private static boolean wasOnGround = true;
    private static class_243 lastPos;
    /** Health at the last tick of each living entity near the player, by method_5628. */
    private static final Map<Integer, Float> lastHealth = new HashMap<>();
    /** The last living entity attacked and the world game time of that attack. */
    private static class_1309 lastTarget;
    private static long lastAttackTime;

    /** Rainbow RGB colour at an offset along the hue, moving with world game time. */
    public static int colorAt(float offset) {
        class_638 world = class_310.method_1551().field_1687;
        // Without a world the hue stands still at time 0. The hue advances 0.01 a tick, one full
        // cycle every 100 ticks; taking the time modulo 100 keeps the float exact.
        long time = world == null ? 0L : world.method_75260() % 100L;
        float hue = time * 0.01f + offset;
        // Wrapped into 0..1, since negative offsets are passed and method_15369 takes 0..1.
        hue -= (float) Math.floor(hue);
        return class_3532.method_15369(hue, 0.8f, 1.0f);
    }

    /** Per-tick update of every module this class carries. */
    public static void tick(class_310 client) {
        updateFullbright(client);

        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        // With no player or world, everything tracked is dropped.
        if (player == null || world == null) {
            circles.clear();
            popups.clear();
            lastHealth.clear();
            lastTarget = null;
            lastPos = null;
            wasOnGround = true;
            return;
        }
        long now = world.method_75260();

        // Circles and popups leave once EspRenderer no longer draws them.
        circles.removeIf(c -> now - c.start() > 20L || now < c.start());
        popups.removeIf(p -> now - p.start() > 24L || now < p.start());

        boolean onGround = player.method_24828();
        if (Modules.jumpCircles.enabled) {
            // A jump leaves the ground moving up; the ring goes where the feet were.
            if (wasOnGround && !onGround && player.method_18798().field_1351 > 0.0 && lastPos != null) {
                circles.add(new Circle(now, new class_243(player.method_23317(), lastPos.field_1351, player.method_23321()), circleColor()));
            }
            // A landing is the first tick back on the ground.
            if (!wasOnGround && onGround) circles.add(new Circle(now, player.method_73189(), circleColor()));
        } else {
            circles.clear();
        }
        wasOnGround = onGround;

        // The trail starts where the player was last tick, once it has moved from there.
        class_243 pos = player.method_73189();
        if (Modules.trails.enabled && lastPos != null && pos.method_1020(lastPos).method_1033() > 0.05) spawnTrail(world, lastPos);
        lastPos = pos;

        if (Modules.damageNumbers.enabled) {
            trackDamage(world, player, now);
        } else {
            lastHealth.clear();
            popups.clear();
        }

        if (Modules.ambientParticles.enabled) spawnAmbient(world, player);

        // The last target is forgotten once it is dead, gone or in another world, or the fight is over.
        if (lastTarget != null && (!lastTarget.method_5805() || lastTarget.method_73183() != world
                || now - lastAttackTime > targetTimeout)) lastTarget = null;
    }

    /** Called for every attack the player makes. */
    public static void onAttack(class_1297 target) {
        class_310 client = class_310.method_1551();
        if (Modules.hitSounds.enabled) {
            String id = switch (Modules.hitSounds.getCurrentMode()) {
                case "Bell" -> "block.note_block.bell";
                case "Pop" -> "entity.item.pickup";
                case "Bass" -> "block.note_block.bass";
                case "Chime" -> "block.note_block.chime";
                default -> "ui.button.click";
            };
            client.method_1483().method_4873(class_1109.method_4757(class_3414.method_47908(class_2960.method_60655("minecraft", id)), 1.0f, 1.0f));
        }

        // Only living targets have health for the Target HUD.
        if (target instanceof class_1309 living && client.field_1687 != null) {
            lastTarget = living;
            lastAttackTime = client.field_1687.method_75260();
        }
    }

    /** True while the custom crosshair replaces the vanilla one. */
    public static boolean shouldHideCrosshair(class_332 graphics) {
        return Modules.crosshair.enabled;
    }

    /** Draws the custom crosshair and the Target HUD card. */
    public static void renderHud(class_332 graphics) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) return;

        // Like the vanilla crosshair, the custom one shows only in first person.
        if (Modules.crosshair.enabled && client.field_1690.method_31044().method_31034()) drawCrosshair(graphics);

        if (Modules.targetHud.enabled) {
            // Aura V2's target while it fights, else the last entity attacked.
            class_1309 target = OrbitAura.isActive() ? OrbitAura.getTarget() : lastTarget;
            if (target != null && target.method_5805()) drawTargetCard(client, graphics, target);
        }
    }

    private static void updateFullbright(class_310 client) {
        @SuppressWarnings("unchecked")
        OptionInstanceAccessor<Double> gamma = (OptionInstanceAccessor<Double>) (Object) client.field_1690.method_42473();
        if (Modules.fullbright.enabled != fullbrightOn) {
            fullbrightOn = Modules.fullbright.enabled;
            // Switching on saves the gamma the options held; switching off puts it back.
            if (fullbrightOn) previousGamma = gamma.priteno$getValue();
            else gamma.priteno$setValue(previousGamma);
        }
        // Set on every tick while on, so a change from the options screen does not dim it.
        if (fullbrightOn) gamma.priteno$setValue(16.0);
    }

    private static int circleColor() {
        return switch (Modules.jumpCircles.getCurrentMode()) {
            // EspRenderer colours Rainbow rings per segment; this is the colour at their start.
            case "Rainbow" -> colorAt(0f);
            case "White" -> 0xFFFFFF;
            case "Cyan" -> 0x3FE0FF;
            default -> 0xA24BFF;
        };
    }

    /** Two particles around pos, a little above the feet. */
    private static void spawnTrail(class_638 world, class_243 pos) {
        class_5819 random = world.field_9229;
        for (int i = 0; i < 2; i++) {
            class_2394 effect = switch (Modules.trails.getCurrentMode()) {
                case "Flame" -> class_2398.field_11240;
                // Hearts are large, so one in three draws spawns one.
                case "Hearts" -> random.method_43048(3) == 0 ? class_2398.field_11201 : null;
                case "Sparkle" -> class_2398.field_11248;
                case "Soul" -> class_2398.field_22246;
                case "Cloud" -> new class_2390(0xF4F8FF, 2.0f);
                // Each Rainbow particle takes a random point along the hue.
                default -> new class_2390(colorAt(random.method_43057()), 1.2f);
            };
            if (effect != null) {
                world.method_8406(effect,
                        pos.field_1352 + (random.method_43058() - 0.5) * 0.3,
                        pos.field_1351 + 0.1 + random.method_43058() * 0.2,
                        pos.field_1350 + (random.method_43058() - 0.5) * 0.3,
                        0.0, 0.01, 0.0);
            }
        }
    }

    /** A popup above each nearby living entity whose health dropped since the last tick. */
    private static void trackDamage(class_638 world, class_746 player, long now) {
        Map<Integer, Float> seen = new HashMap<>();
        for (class_1297 entity : world.method_18112()) {
            if (!(entity instanceof class_1309 living) || entity == player || entity.method_5739(player) > damageRange) continue;
            float health = living.method_6032();
            Float before = lastHealth.get(entity.method_5628());
            // Entities seen for the first time only set their starting health.
            if (before != null && health < before) {
                float drift = (float) (world.field_9229.method_43058() - 0.5);
                class_243 pos = entity.method_73189().method_1031(0, entity.method_17682() + 0.3, 0);
                popups.add(new Popup(now, pos, drift, damageColor(), format(before - health)));
            }
            seen.put(entity.method_5628(), health);
        }
        // Entities that left the range or the world are forgotten.
        lastHealth.clear();
        lastHealth.putAll(seen);
    }

    private static int damageColor() {
        return switch (Modules.damageNumbers.getCurrentMode()) {
            case "Gold" -> 0xFFC531;
            case "White" -> 0xFFFFFF;
            default -> 0xFF3B4A;
        };
    }

    /** A health amount with one decimal, or none when it is whole: 4 gives "4", 2.5 gives "2.5". */
    private static String format(float amount) {
        float rounded = Math.round(amount * 10f) / 10f;
        return rounded == (int) rounded ? Integer.toString((int) rounded) : Float.toString(rounded);
    }

    /** Two particles at random points up to 8 blocks around the player and 4 above its feet. */
    private static void spawnAmbient(class_638 world, class_746 player) {
        class_5819 random = world.field_9229;
        for (int i = 0; i < 2; i++) {
            double x = player.method_23317() + (random.method_43058() - 0.5) * 16.0;
            double y = player.method_23318() + random.method_43058() * 4.0;
            double z = player.method_23321() + (random.method_43058() - 0.5) * 16.0;
            switch (Modules.ambientParticles.getCurrentMode()) {
                case "Cherry" -> world.method_8406(class_2398.field_43379, x, y, z, 0.0, 0.0, 0.0);
                // Fireflies wander slowly in any direction.
                case "Fireflies" -> world.method_8406(new class_2390(0xD8FF5A, 0.8f), x, y, z,
                        (random.method_43058() - 0.5) * 0.04, (random.method_43058() - 0.5) * 0.04, (random.method_43058() - 0.5) * 0.04);
                case "Ash" -> world.method_8406(new class_2390(0x4A4A4E, 0.9f), x, y, z, 0.0, -0.02, 0.0);
                case "Leaves" -> world.method_8406(new class_2390(0x4E9A2E, 1.3f), x, y, z, 0.0, -0.03, 0.0);
                // Snow, and any other mode, falls as snowflakes.
                default -> world.method_8406(class_2398.field_28013, x, y, z, 0.0, -0.05, 0.0);
            }
        }
    }

    /** The chosen crosshair shape at the screen's centre. */
    private static void drawCrosshair(class_332 graphics) {
        int cx = graphics.method_51421() / 2;
        int cy = graphics.method_51443() / 2;
        int color = 0xFF000000 | switch (Modules.crosshairColour.getCurrentOption()) {
            case "Purple" -> 0xA24BFF;
            case "Green" -> 0x3BFF7A;
            case "Red" -> 0xFF3B4A;
            case "Cyan" -> 0x3FE0FF;
            case "Rainbow" -> colorAt(0f);
            default -> 0xFFFFFF;
        };
        int gap = switch (Modules.crosshairGap.getCurrentOption()) {
            case "None" -> 0;
            case "Large" -> 4;
            default -> 2;
        };
        int length = 4;

        switch (Modules.crosshair.getCurrentMode()) {
            case "Dot" -> graphics.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, color);
            case "Circle" -> {
                // One pixel every 15 degrees on a ring whose radius grows with the gap.
                int radius = 3 + gap;
                for (int i = 0; i < 24; i++) {
                    double angle = i * Math.PI / 12.0;
                    int x = cx + (int) Math.round(Math.cos(angle) * radius);
                    int y = cy + (int) Math.round(Math.sin(angle) * radius);
                    graphics.method_25294(x, y, x + 1, y + 1, color);
                }
            }
            case "X" -> {
                // Four diagonal arms of single pixels, starting gap pixels out from the centre.
                for (int i = gap + 1; i <= gap + length; i++) {
                    graphics.method_25294(cx - i, cy - i, cx - i + 1, cy - i + 1, color);
                    graphics.method_25294(cx + i, cy - i, cx + i + 1, cy - i + 1, color);
                    graphics.method_25294(cx - i, cy + i, cx - i + 1, cy + i + 1, color);
                    graphics.method_25294(cx + i, cy + i, cx + i + 1, cy + i + 1, color);
                }
                if (gap == 0) graphics.method_25294(cx, cy, cx + 1, cy + 1, color);
            }
            default -> {
                // Plus, and Plus + Dot: four arms gap pixels out; without a gap they meet at the
                // centre pixel.
                graphics.method_25294(cx - gap - length, cy, cx - gap, cy + 1, color);
                graphics.method_25294(cx + 1 + gap, cy, cx + 1 + gap + length, cy + 1, color);
                graphics.method_25294(cx, cy - gap - length, cx + 1, cy - gap, color);
                graphics.method_25294(cx, cy + 1 + gap, cx + 1, cy + 1 + gap + length, color);
                if (gap == 0 || Modules.crosshair.isCurrentMode("Plus + Dot")) graphics.method_25294(cx, cy, cx + 1, cy + 1, color);
            }
        }
    }

    /** A card below and right of the crosshair: the target's name, health numbers and bar. */
    private static void drawTargetCard(class_310 client, class_332 graphics, class_1309 target) {
        class_2561 name = target.method_5477();
        float health = target.method_6032();
        float maxHealth = target.method_6063();
        class_2561 numbers = class_2561.method_43470(format(health) + " / " + format(maxHealth));
        int width = Math.max(100, Math.max(client.field_1772.method_27525(name), client.field_1772.method_27525(numbers)) + 12);
        int x = graphics.method_51421() / 2 + 12;
        int y = graphics.method_51443() / 2 + 12;

        DrawUtil.drawRoundedRect(graphics, x, y, x + width, y + 36, 3, 0xC0101018);
        graphics.method_51439(client.field_1772, name, x + 6, y + 5, 0xFFFFFFFF, true);
        graphics.method_51439(client.field_1772, numbers, x + 6, y + 16, 0xFFB8B8C0, true);

        // The bar runs from red when empty to green when full.
        float fraction = maxHealth > 0f ? class_3532.method_15363(health / maxHealth, 0f, 1f) : 0f;
        int barColor = 0xFF000000 | class_3532.method_15369(fraction / 3f, 0.8f, 1.0f);
        graphics.method_25294(x + 6, y + 28, x + width - 6, y + 31, 0xFF2A2A30);
        graphics.method_25294(x + 6, y + 28, x + 6 + Math.round((width - 12) * fraction), y + 31, barColor);
    }
}
