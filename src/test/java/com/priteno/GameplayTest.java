/*
 * Drives the mod end to end through session commands, simulated key presses and mouse clicks, and
 * rendered frames. It checks the menu hotkey and tick hook, the title screen buttons, the JSON
 * config round trip, kill effects, particle modules, Maybach Sit and Aura V2 targeting. Each test
 * starts from the fresh world and module state set up by GameTest and relies on its restore list,
 * so tests overwrite module fields freely. Assertions read what the client records: particles as a
 * name-to-count map, sounds and events as collections whose contents or text are searched, and
 * vertex counts per render layer from renderFrame.
 */
package com.priteno;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;
import com.priteno.carriage.CarRenderer;
import com.priteno.carriage.MenuScreen;
import com.priteno.carriage.ModMenuScreen;
import com.priteno.carriage.Module;
import com.priteno.carriage.Modules;
import com.priteno.carriage.Setting;
import com.priteno.carriage.TargetFinder;

import net.minecraft.class_1309;
import net.minecraft.class_429;
import net.minecraft.class_500;
import net.minecraft.class_526;

class GameplayTest extends GameTest {

    /**
     * Looks the id up in the world, casts the result to class_1309 and reads method_6032; a lookup
     * that returns a non-class_1309 entity throws ClassCastException, and one that returns null
     * makes the call throw.
     */
    float health(int id) {
        return ((class_1309) client.field_1687.method_8469(id)).method_6032();
    }

    /**
     * Empties all three records so that a following assertion sees only what later commands
     * produce, the same clearing GameTest does after joining the world.
     */
    void clearRecords() {
        client.events.clear();
        client.particles.clear();
        client.sounds.clear();
    }

    /**
     * Replaces the whole config file with the given text, creating its folder first because the
     * game dir may be a new temporary folder, then makes Modules read it; the text need not be
     * valid JSON.
     */
    void loadConfig(String json) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), json);
        Modules.loadConfig();
    }

    /**
     * Reads the file back from disk, so this checks what was written rather than the in-memory
     * module; it throws if the file, the module's object or its enabled field is missing.
     */
    boolean savedEnabled(String module) throws Exception {
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject()
                .getAsJsonObject(module).get("enabled").getAsBoolean();
    }

    /**
     * Takes the first drawn text that contains the label and clicks one pixel inside its top-left
     * corner with button 0, so the click reaches whatever widget owns that point.
     */
    void clickButton(String label) {
        var t = client.renderFrame().screen.textsContaining(label).get(0);
        client.field_1755.mouseClicked(t.x() + 1, t.y() + 1, 0);
    }

    @Test // entrypoint ran: Right Shift binding registered, and the tick hook opens the menu with it
    void loadRegistersMenuKeyAndTickHook() {
        assertTrue(client.field_1690.keyBindings.contains(PriteNo.menuKey));
        assertEquals("key.priteno.menu", PriteNo.menuKey.translationKey);
        assertEquals(344, PriteNo.menuKey.code);
        assertEquals("priteno:main", PriteNo.menuKey.category.id().toString());
        // The press alone leaves the screen empty; the menu only opens once the next tick runs the
        // hook.
        play("key 344");
        assertNull(client.field_1755);
        play("tick");
        assertInstanceOf(ModMenuScreen.class, client.field_1755);
    }

    /**
     * The title screen is opened again for each button because each click replaces it. Quit clears
     * running, which is set back to true here because GameTest's restore list covers only module
     * state.
     */
    @Test
    void titleScreenButtonsOpenScreensAndQuit() {
        String[] labels = {"Singleplayer", "Multiplayer", "Options"};
        Class<?>[] opens = {class_526.class, class_500.class, class_429.class};
        for (int i = 0; i < 3; i++) {
            play("title");
            assertEquals(MenuScreen.class, client.field_1755.getClass());
            clickButton(labels[i]);
            assertEquals(opens[i], client.field_1755.getClass(), labels[i]);
        }
        play("title");
        clickButton("Quit");
        assertFalse(client.running);
        client.running = true;
    }

    @Test // a hotkey change writes the file, loading it brings the state back
    void configWrittenOnChangeAndReadBack() throws Exception {
        // Pressing key 75 after binding it toggles Aura from off to on and writes the file. The
        // fields are then scrambled in memory, so loadConfig alone must bring back enabled, mode 4
        // (named Enchant) and key 75 from disk.
        Files.deleteIfExists(configFile());
        Modules.aura.modeIndex = 4;
        Modules.aura.keyCode = 75;
        client.pressKey(75);
        assertTrue(savedEnabled("Aura"));
        Modules.aura.enabled = false;
        Modules.aura.modeIndex = 0;
        Modules.aura.keyCode = -1;
        Modules.loadConfig();
        assertTrue(Modules.aura.enabled);
        assertEquals("Enchant", Modules.aura.getCurrentMode());
        assertEquals(75, Modules.aura.keyCode);
    }

    @Test // Maybach Sit / Aura V2 never load enabled, but their mode, key and settings do; absent entries keep defaults
    void configLockedModulesAndPartialFile() throws Exception {
        // Maybach Sit and Aura V2 are marked enabled in the file yet both stay off and the car
        // stays inactive. Their mode 2, key 72 and the Range option index 2 (read back as 8
        // blocks) still load. Aura's entry has no mode, so the 5 set beforehand survives. Wings,
        // absent from the file, keeps 3, and Suspension, also absent, reads as on.
        Modules.aura.modeIndex = 5;
        Modules.wings.modeIndex = 3;
        loadConfig("{\"Maybach Sit\":{\"enabled\":true,\"mode\":2,\"key\":72},"
                + "\"Aura V2\":{\"enabled\":true,\"settings\":{\"Range\":2}},\"Aura\":{\"enabled\":true}}");
        assertFalse(Modules.maybachSit.enabled);
        assertFalse(CarRenderer.isActive());
        assertEquals(2, Modules.maybachSit.modeIndex);
        assertEquals(72, Modules.maybachSit.keyCode);
        assertFalse(Modules.auraV2.enabled);
        assertEquals("8 blocks", Modules.auraRange.getCurrentOption());
        assertTrue(Modules.aura.enabled);
        assertEquals(5, Modules.aura.modeIndex);
        assertEquals(3, Modules.wings.modeIndex);
        assertTrue(Modules.suspension.enabled);
    }

    @Test // a broken file is logged and changes nothing; a missing one keeps defaults silently
    void configBrokenOrMissingFileKeepsDefaults() throws Exception {
        Modules.aura.modeIndex = 5;
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        // The JSON stops before its closing braces, so parsing fails. The message goes to
        // System.err, which is captured in a buffer, and Aura's enabled flag and modeIndex 5 stay
        // untouched. Deleting the file and loading again must print nothing. The finally block
        // restores System.err so a failed assertion cannot leave it redirected.
        try {
            loadConfig("{\"Aura\":{\"enabled\":true,\"mode\":1");
            assertTrue(log.toString().contains("[priteno] Failed to load config"), log.toString());
            assertFalse(Modules.aura.enabled);
            assertEquals(5, Modules.aura.modeIndex);
            log.reset();
            Files.delete(configFile());
            Modules.loadConfig();
            assertEquals("", log.toString());
        } finally {
            System.setErr(err);
        }
        assertEquals(5, Modules.aura.modeIndex);
        // Maybach Sit's keyCode 71 is the default, kept through both failed loads.
        assertEquals(71, Modules.maybachSit.keyCode);
    }

    @Test
    void hotkeyGTogglesMaybachSitSavedAndIgnoredInScreens() throws Exception {
        // Key 71 toggles Maybach Sit on and then off, saving the file each time; once the title
        // screen is open, the same press changes nothing.
        client.pressKey(71);
        assertTrue(Modules.maybachSit.enabled);
        assertTrue(savedEnabled("Maybach Sit"));
        client.pressKey(71);
        assertFalse(Modules.maybachSit.enabled);
        assertFalse(savedEnabled("Maybach Sit"));
        play("title");
        client.pressKey(71);
        assertFalse(Modules.maybachSit.enabled);
    }

    @Test // each mode's effect when a hit zombie dies; off gives nothing; Triple T overlay runs out after ~40 ticks
    void killEffectsEachModeOnDeath() {
        // The first kill happens with Kill Effects off and must leave no particles, sounds or
        // lightning bolt.
        int z = spawn("zombie", 2);
        play("attack " + z, "hurt " + z + " 100", "tick");
        assertTrue(client.particles.isEmpty() && client.sounds.isEmpty());
        assertFalse(client.events.toString().contains("lightning_bolt"));
        Modules.killEffects.enabled = true;
        String[] seen = {"entity added: lightning_bolt", WHITE, "field_11217(field_10002)=60, dust=40",
                "field_11221=1, field_11237=20", "field_11220=70", "field_11201=16",
                "field_22246=20, field_23114=20", "field_11248=80"};
        String[] sound = {"", "", "field_21070", "field_15152", "field_14931", "field_14709", "field_23060", "field_15188"};
        // For each of the 8 modes a fresh zombie is spawned, the records are cleared, and the
        // attack, lethal hurt and tick are run. The joined text of particles, sounds, events and
        // the frame's layers must contain seen[m] and sound[m]; the empty strings for modes 0 and
        // 1 match anything under String.contains.
        for (int m = 0; m < 8; m++) {
            Modules.killEffects.modeIndex = m;
            z = spawn("zombie", 2);
            clearRecords();
            play("attack " + z, "hurt " + z + " 100", "tick");
            String all = client.particles + " " + client.sounds + " " + client.events + " " + client.renderFrame().vertices;
            assertTrue(all.contains(seen[m]) && all.contains(sound[m]), Modules.killEffects.getCurrentMode() + ": " + all);
            // Mode 1 draws into the white layer, which is still there after 30 more ticks and gone
            // after 10 beyond that.
            if (m == 1) {
                play("tick 30");
                assertTrue(client.renderFrame().vertices.containsKey(WHITE));
                play("tick 10");
                assertFalse(client.renderFrame().vertices.containsKey(WHITE));
            }
        }
    }

    @Test // one effect per hit (not again while the body lies there); a kill 200 ticks after the hit counts, 201 not
    void killEffectOncePerHitAndHitWindow() {
        Modules.killEffects.enabled = true;
        Modules.killEffects.modeIndex = 4;
        // With mode 4, one kill gives 70 field_11220 particles, and five more ticks with the body
        // still in the world give none.
        int a = spawn("zombie", 2), b = spawn("zombie", -2), c = spawn("zombie", 3);
        play("attack " + a, "hurt " + a + " 100", "tick");
        assertEquals(70, client.particles.get("field_11220"));
        client.particles.clear();
        play("tick 5");
        assertNotNull(client.field_1687.method_8469(a));
        assertTrue(client.particles.isEmpty());
        // For b the lethal hurt is processed on the tick that falls 200 ticks after the attack
        // (199 plus 1), and it still counts. For c it falls at 200 plus 1, which is 201, and gives
        // nothing.
        play("attack " + b, "tick 199", "hurt " + b + " 100", "tick");
        assertEquals(70, client.particles.get("field_11220"));
        client.particles.clear();
        play("attack " + c, "tick 200", "hurt " + c + " 100", "tick");
        assertTrue(client.particles.isEmpty());
    }

    @Test
    void modeAndOptionIndicesWrap() {
        // Indices wrap modulo the count in both directions. With 8 kill-effect modes, -1 reads as
        // the last mode (Firework) and 17 reads as 17 mod 8 = 1 (Triple T). Cycling 0 by -1 gives
        // 7, then 7 + 3 = 10 wraps to 2.
        Module k = Modules.killEffects;
        k.modeIndex = -1;
        assertEquals("Firework", k.getCurrentMode());
        k.modeIndex = 17;
        assertEquals("Triple T", k.getCurrentMode());
        k.modeIndex = 0;
        k.cycleMode(-1);
        assertEquals(7, k.modeIndex);
        k.cycleMode(3);
        assertEquals(2, k.modeIndex);
        // Knives cycles back to 0 and reports an empty mode name.
        Modules.knives.cycleMode(1);
        assertEquals(0, Modules.knives.modeIndex);
        assertEquals("", Modules.knives.getCurrentMode());
        // Range has 3 options: 2 + 1 wraps to 0, 0 - 4 wraps to 2, and -2 reads as index 1, shown
        // as 6 blocks.
        Setting r = Modules.auraRange;
        r.optionIndex = 2;
        r.cycleOption(1);
        assertEquals(0, r.optionIndex);
        r.cycleOption(-4);
        assertEquals(2, r.optionIndex);
        r.optionIndex = -2;
        assertEquals("6 blocks", r.getCurrentOption());
    }

    @Test
    void auraTwoParticlesPerTickByMode() {
        // Each tick with Aura on adds exactly two particles of the current mode's type and nothing
        // else, since the whole map is compared; with Aura off, a tick adds none.
        play("tick");
        assertTrue(client.particles.isEmpty());
        Modules.aura.enabled = true;
        play("tick");
        assertEquals(Map.of("field_11240", 2), client.particles);
        client.particles.clear();
        Modules.aura.modeIndex = 1;
        play("tick");
        assertEquals(Map.of("field_22246", 2), client.particles);
    }

    @Test
    void hitParticlesBurstOnEveryAttackByMode() {
        // An attack with Hit Particles off adds nothing. With it on, each attack adds one burst
        // whose type and count follow the mode: 25 field_11205 for the starting mode and 6
        // field_11224 for mode 6.
        int z = spawn("zombie", 2);
        play("attack " + z);
        assertTrue(client.particles.isEmpty());
        Modules.hitParticles.enabled = true;
        play("attack " + z);
        assertEquals(Map.of("field_11205", 25), client.particles);
        client.particles.clear();
        Modules.hitParticles.modeIndex = 6;
        play("attack " + z);
        assertEquals(Map.of("field_11224", 6), client.particles);
    }

    @Test // car drawn, third person, body turned to the car's yaw, legs raised; moving ends it
    void maybachSitShowsCarAndPosesPlayer() {
        // The yaw is 90 when Maybach Sit is enabled and 0 afterwards, yet the drawn body yaw is
        // 90, so the pose keeps the yaw from the moment of enabling. More than 1000 white vertices
        // mark the car. method_31044().method_31034() reads false while seated and true again
        // after the move.
        assertFalse(client.renderFrame().vertices.containsKey(WHITE));
        client.field_1724.setYaw(90);
        Modules.maybachSit.setEnabled(true);
        client.field_1724.setYaw(0);
        play("tick");
        var f = client.renderFrame();
        assertTrue(f.vertices.getOrDefault(WHITE, 0) > 1000);
        assertFalse(client.field_1690.method_31044().method_31034());
        String me = f.entities.get(0);
        assertTrue(me.startsWith("local_player") && me.contains("body yaw 90.0 "), me);
        // The right leg must be shown at scale 1 with an x rotation between -1.99 and -0.00 and y
        // and z of 0.10 and 0.04.
        assertTrue(me.matches(".*right_leg=shown scale 1.00 rot \\(-[01]\\.\\d\\d, 0\\.10, 0\\.04\\).*"), me);
        play("move 1 0 0", "tick");
        assertFalse(Modules.maybachSit.enabled);
        assertTrue(client.field_1690.method_31044().method_31034());
        assertFalse(client.renderFrame().vertices.containsKey(WHITE));
    }

    @Test // a small shift keeps the seat, jump or sneak input ends it; Suspension makes the car bounce
    void maybachSitEndsOnJumpOrSneakAndSuspensionBounces() {
        // Each key is tried on a fresh sit: a 0.3 shift keeps the car active, then holding the key
        // for one tick ends both the module and the car.
        for (int key : new int[] {32, 340}) {
            Modules.maybachSit.setEnabled(true);
            play("move 0.3 0 0", "tick");
            assertTrue(CarRenderer.isActive());
            client.holdKey(key, true);
            play("tick");
            client.holdKey(key, false);
            assertFalse(Modules.maybachSit.enabled, "key " + key);
            assertFalse(CarRenderer.isActive());
            play("tick 5");
        }
        // With Suspension off, the pose at time 10 is all zeros; with it on in mode 1, the
        // vertical offset dy at that time is nonzero.
        Modules.suspension.enabled = false;
        assertEquals(new CarRenderer.Pose(0, 0, 0, 0, 0, 0, false), CarRenderer.poseAt(10));
        Modules.suspension.enabled = true;
        Modules.suspension.modeIndex = 1;
        assertNotEquals(0f, CarRenderer.poseAt(10).dy());
    }

    @Test // orbits the nearest mob within Range, attacks it when ready, spins the body
    void auraV2HitsNearestTargetInRange() {
        // Range option 0 does not reach the zombie at x 5, so no attack happens and the body yaw
        // stays 0. Option 1 does reach it: an attack event appears, health drops below 20 and the
        // body yaw changes. After two more ticks, method_23317 of the player exceeds 0.5.
        int z = spawn("zombie", 5);
        play("look third");
        Modules.auraRange.optionIndex = 0;
        Modules.auraV2.setEnabled(true);
        play("tick");
        assertFalse(client.events.toString().contains("attack:"));
        assertTrue(client.renderFrame().entities.get(0).contains("body yaw 0.0 "));
        Modules.auraRange.optionIndex = 1;
        play("tick");
        assertTrue(client.events.contains("attack: zombie#" + z));
        assertTrue(health(z) < 20);
        String me = client.renderFrame().entities.get(0);
        assertTrue(me.startsWith("local_player") && !me.contains("body yaw 0.0 "), me);
        play("tick 2");
        assertTrue(client.field_1724.method_23317() > 0.5);
    }

    @Test // multiplayer switches it off with a message; Players/Mobs filter, armour stands never
    void auraV2SingleplayerGateAndTargetFilter() {
        // In a multiplayer world the first tick switches Aura V2 off, posts the message and leaves
        // the zombie at full health, 20.
        play("world multiplayer");
        int z = spawn("zombie", 2);
        Modules.auraV2.setEnabled(true);
        play("tick");
        assertFalse(Modules.auraV2.enabled);
        assertTrue(client.events.contains("message: §cAura V2 only works in singleplayer."), client.events.toString());
        assertEquals(20f, health(z));
        play("world");
        var p = client.field_1724;
        var w = client.field_1687;
        // An armour stand at 1, a player at -2 and a zombie at 3 are spawned. Mode 0 picks the
        // zombie over the nearer player and the stand. Mode 2 picks the player, finds nothing
        // within 1.5, and then picks a zombie added at -1.5. Mode 1 picks the player even with
        // that zombie nearer, and the stand fails the filter.
        int stand = spawn("armor_stand", 1), other = spawn("player", -2), zombie = spawn("zombie", 3);
        Module a = Modules.auraV2;
        a.modeIndex = 0;
        assertSame(w.method_8469(zombie), TargetFinder.findNearestTarget(client, p, a, 6));
        a.modeIndex = 2;
        assertSame(w.method_8469(other), TargetFinder.findNearestTarget(client, p, a, 6));
        assertNull(TargetFinder.findNearestTarget(client, p, a, 1.5));
        zombie = spawn("zombie", -1.5);
        assertSame(w.method_8469(zombie), TargetFinder.findNearestTarget(client, p, a, 6));
        a.modeIndex = 1;
        assertSame(w.method_8469(other), TargetFinder.findNearestTarget(client, p, a, 6));
        assertFalse(TargetFinder.matchesTargetFilter(a, (class_1309) w.method_8469(stand)));
    }
}
