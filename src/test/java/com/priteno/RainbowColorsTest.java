/*
 * Drives a scripted game client with play() commands and rendered frames to check the colour and
 * effect modules: trails, jump circles, crosshair, rainbow colour, target HUD, damage numbers,
 * ambient particles, hit sounds, fullbright, and clearing of tracked state when there is no world.
 * Tests set a module's enabled, modeIndex or optionIndex field directly and read back particle
 * counts, sounds, HUD fills and texts, world texts, drawn counts, or the circles and popups lists
 * in RainbowColors.
 */
package com.priteno;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.priteno.carriage.Modules;
import com.priteno.carriage.RainbowColors;

import net.minecraft.class_332;
import net.minecraft.class_332.Fill;

class RainbowColorsTest extends GameTest {
    /**
     * Integer halves of 427 and 240, so CX = 213 and CY = 120, the point the expected crosshair
     * rectangles are measured from.
     */
    static final int CX = 427 / 2, CY = 240 / 2;

    /**
     * Each helper renders a new frame before reading, so a module field changed just before is
     * seen without a separate render call.
     */
    List<Fill> fills() { return client.renderFrame().hud.fills; }

    List<String> hudTexts() { return client.renderFrame().hud.texts.stream().map(class_332.Text::text).toList(); }

    List<String> worldTexts() { return client.renderFrame().worldTexts; }

    @Test
    void trailsOnlyBehindMovingPlayerByMode() {
        play("tick", "move 1 0 0", "tick");
        assertTrue(client.particles.isEmpty());
        Modules.trails.enabled = true; // Rainbow
        play("move 1 0 0", "tick", "tick 3");
        // Two dust particles after one move and four ticks: the three ticks without movement add
        // nothing.
        assertEquals(Map.of("dust", 2), client.particles);
        Modules.trails.modeIndex = 1; // Flame
        // Cleared so the count below comes only from the Flame-mode tick.
        client.particles.clear();
        play("move 0 0 1", "tick");
        assertEquals(Map.of("field_11240", 2), client.particles);
    }

    @Test
    void jumpCirclesOnJumpAndLandingDroppedAfter20Ticks() {
        // A jump lands within twelve ticks (the later jump needs 1 + 11), so the next jump starts
        // from the ground.
        play("tick", "jump", "tick 12");
        assertEquals(0, drawn(WHITE));
        Modules.jumpCircles.enabled = true;
        play("jump", "tick");
        // ring is what one circle draws, the unit for the comparisons below.
        int ring = drawn(WHITE);
        assertTrue(ring > 0);
        play("tick 11"); // lands
        // Landing adds a second circle of the same size, so the count doubles.
        assertEquals(2 * ring, drawn(WHITE));
        play("tick 10"); // jump ring 21 ticks old
        // Only the landing circle, made ten ticks earlier, is left, so circles past 20 ticks are
        // removed from the list.
        assertEquals(ring, drawn(WHITE));
        assertEquals(1, RainbowColors.circles.size());
        Modules.jumpCircles.enabled = false;
        // Switching the module off empties the list on the next tick rather than only hiding the
        // circles.
        play("tick");
        assertEquals(0, drawn(WHITE));
        assertTrue(RainbowColors.circles.isEmpty());
    }

    @Test
    void circleFromLaterWorldTimeDroppedInNewWorld() {
        Modules.jumpCircles.enabled = true;
        // The thirty idle ticks give both circles a world time later than the new world loaded by
        // "world" starts at; the next tick must drop them.
        play("tick 30", "jump", "tick 12");
        assertEquals(2, RainbowColors.circles.size());
        play("world", "tick");
        assertTrue(RainbowColors.circles.isEmpty());
    }

    @Test
    void crosshairReplacesVanillaWithColourAndGap() {
        assertTrue(client.renderFrame().vanillaCrosshair);
        Modules.crosshair.enabled = true; // Plus, White, Gap Small
        List<Fill> f = fills();
        assertFalse(client.frame.vanillaCrosshair);
        assertEquals(4, f.size());
        // Right arm with the small gap: x from CX + 3 = 216 to CX + 7 = 220, y from 120 to 121,
        // opaque white.
        assertTrue(f.contains(new Fill(CX + 3, CY, CX + 7, CY + 1, 0xFFFFFFFF)), f.toString());
        Modules.crosshairGap.optionIndex = 0; // None: centre pixel joins the arms
        Modules.crosshairColour.optionIndex = 1; // Purple
        f = fills();
        // With no gap the arms start at CX + 1 and a fifth one-pixel fill covers the centre.
        assertEquals(5, f.size());
        assertTrue(f.contains(new Fill(CX + 1, CY, CX + 5, CY + 1, 0xFFA24BFF)), f.toString());
        assertTrue(f.contains(new Fill(CX, CY, CX + 1, CY + 1, 0xFFA24BFF)), f.toString());
        // In third person no crosshair fills are drawn at all.
        play("look third");
        assertTrue(fills().isEmpty());
    }

    @Test
    void rainbowColourMovesWithWorldTimeOnA100TickCycle() {
        Modules.crosshair.enabled = true;
        Modules.crosshairColour.optionIndex = 5; // Rainbow
        int c0 = fills().get(0).color();
        play("tick");
        int c1 = fills().get(0).color();
        assertNotEquals(c0, c1);
        // Halfway through the cycle the colour differs from c1.
        play("tick 50");
        assertNotEquals(c1, fills().get(0).color());
        // One hundred ticks after c1 the colour is exactly c1 again.
        play("tick 50");
        assertEquals(c1, fills().get(0).color());
    }

    @Test
    void targetHudShowsLastAttackedUntilDeadOrOld() {
        int id = spawn("zombie", 2);
        play("tick", "attack " + id);
        assertTrue(hudTexts().isEmpty());
        Modules.targetHud.enabled = true;
        // Shown as name, then current / max health; the attack made while the HUD was off is
        // already tracked, and the second attack gives 12 / 20.
        assertEquals(List.of("zombie", "16 / 20"), hudTexts());
        play("tick 100");
        assertEquals(2, hudTexts().size());
        // Still shown after 100 ticks and gone after 101, so the limit is 100 ticks since the
        // attack.
        play("tick"); // 101 ticks since the attack
        assertTrue(hudTexts().isEmpty());
        play("attack " + id);
        assertEquals(List.of("zombie", "12 / 20"), hudTexts());
        // Twenty damage kills the zombie, which clears it even though the attack is recent.
        play("hurt " + id + " 20");
        assertTrue(hudTexts().isEmpty());
    }

    @Test
    void targetHudPrefersAuraV2Target() {
        int far = spawn("player", 10);
        spawn("zombie", 2);
        Modules.targetHud.enabled = true;
        play("attack " + far);
        assertEquals("player", hudTexts().get(0));
        Modules.auraV2.enabled = true; // Mobs; cooldown not ready yet, so it does not hit
        play("tick");
        // The aura's target, the zombie at full health, replaces the last attacked player.
        assertEquals(List.of("zombie", "20 / 20"), hudTexts());
    }

    @Test
    void damageNumbersPopAboveNearbyHurtEntitiesFor24Ticks() {
        int near = spawn("zombie", 2), far = spawn("zombie", 30);
        play("tick", "hurt " + near + " 3", "tick");
        assertTrue(worldTexts().isEmpty());
        Modules.damageNumbers.enabled = true; // Red
        // Both zombies are hurt but one text appears, so the far one is filtered out.
        play("tick", "hurt " + near + " 3", "hurt " + far + " 3", "tick");
        List<String> t = worldTexts();
        assertEquals(1, t.size(), t.toString());
        // The text starts with the amount, then the colour as ARGB hex.
        assertTrue(t.get(0).startsWith("3 colour FFFF3B4A"), t.get(0));
        assertTrue(client.frame.vertices.getOrDefault("text", 0) > 0);
        play("hurt " + near + " 2.5", "tick 24");
        // Whole amounts show with no decimals and fractions keep theirs; the list is oldest first.
        assertEquals(List.of("3", "2.5"), RainbowColors.popups.stream().map(RainbowColors.Popup::text).toList());
        play("tick");
        // One tick more removes the older "3" popup while "2.5" stays.
        assertEquals("2.5", RainbowColors.popups.get(0).text());
        assertEquals(1, RainbowColors.popups.size());
        play("hurt " + near + " 1", "tick");
        assertEquals(1, worldTexts().size());
        Modules.damageNumbers.enabled = false;
        play("tick");
        assertTrue(worldTexts().isEmpty());
    }

    @Test
    void ambientParticlesEachTickByMode() {
        play("tick 3");
        assertTrue(client.particles.isEmpty());
        Modules.ambientParticles.enabled = true; // Snow
        play("tick");
        // Two particles per tick, keyed by the particle name the client records.
        assertEquals(Map.of("field_28013", 2), client.particles);
        Modules.ambientParticles.modeIndex = 1; // Cherry
        // Cleared so the count comes only from the Cherry-mode tick.
        client.particles.clear();
        play("tick");
        assertEquals(Map.of("field_43379", 2), client.particles);
    }

    @Test
    void hitSoundsPerAttackByMode() {
        int id = spawn("zombie", 2);
        play("attack " + id);
        assertTrue(client.sounds.isEmpty());
        Modules.hitSounds.enabled = true; // Click
        play("attack " + id);
        Modules.hitSounds.modeIndex = 1; // Bell
        play("attack " + id);
        // The attack made while off added no sound, so the list holds one sound per later attack,
        // in order.
        assertEquals(List.of("minecraft:ui.button.click", "minecraft:block.note_block.bell"), client.sounds);
    }

    @Test
    void fullbrightRaisesGammaAndRestoresPrevious() {
        // The original value is saved and put back at the end so later tests start from the same
        // gamma.
        var gamma = client.field_1690.method_42473();
        double original = gamma.method_41753();
        gamma.method_41748(0.7);
        play("tick");
        assertEquals(0.7, client.renderFrame().gamma);
        Modules.fullbright.enabled = true;
        play("tick");
        assertTrue(client.renderFrame().gamma > 10);
        gamma.method_41748(0.3); // changed in the options while on
        play("tick");
        assertTrue(client.renderFrame().gamma > 10);
        Modules.fullbright.enabled = false;
        play("tick");
        // The frame returns to 0.7, the value before switching on, not the 0.3 set meanwhile.
        assertEquals(0.7, client.renderFrame().gamma);
        gamma.method_41748(original);
    }

    @Test
    void tickWithoutWorldClearsTracked() {
        Modules.jumpCircles.enabled = Modules.damageNumbers.enabled = Modules.targetHud.enabled = Modules.trails.enabled = true;
        int id = spawn("zombie", 2);
        // Builds a circle, a target, a popup and a last position to be cleared.
        play("tick", "jump", "tick", "attack " + id, "tick");
        assertTrue(drawn(WHITE) > 0);
        assertFalse(client.frame.worldTexts.isEmpty() || client.frame.hud.texts.isEmpty());
        var world = client.field_1687;
        var player = client.field_1724;
        // World and player are null for one tick, which must drop all tracked state.
        client.field_1687 = null;
        client.field_1724 = null;
        play("tick");
        // Restored so the frames below render the same world again.
        client.field_1687 = world;
        client.field_1724 = player;
        assertEquals(0, drawn(WHITE));
        assertTrue(client.frame.worldTexts.isEmpty() && client.frame.hud.texts.isEmpty());
        client.particles.clear();
        play("move 5 0 0", "tick"); // no trail from the position before
        assertTrue(client.particles.isEmpty());
    }
}
