/*
 * Checks the mod's model, cosmetic and world-rendering modules through a scripted client:
 * own-model tints and light, hit colour, worn cosmetics and hidden or scaled body parts, the sword
 * swap, fog, time and weather overrides, the skybox and its image file, block outline, Duo, zoom,
 * and the exclusive-group rule. Tests change module fields, render with client.renderFrame() or
 * drawn(), and read the frame's recorded entity lines, item model names, fog values, sounds and
 * missingAssets. Entity lines begin with the entity's string and a space, which line() matches by
 * prefix. The skybox test writes an image file that deleteSkybox removes after every test.
 */
package com.priteno;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.priteno.carriage.Modules;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

class VisualsTest extends GameTest {
    /**
     * Image the Custom Image skybox reads, in a priteno folder next to the config file; only the
     * skybox test writes it.
     */
    static final Path SKYBOX = configFile().resolveSibling("priteno").resolve("skybox.png");

    @AfterEach
    void deleteSkybox() throws Exception {
        // deleteIfExists lets tests that never wrote the file pass, and stops a leftover image
        // from changing the Galaxy fallback in later tests.
        Files.deleteIfExists(SKYBOX);
    }

    /**
     * drawn() with the mod's texture prefix, used as the count of cosmetic draws.
     */
    int cosmetics() { return drawn("priteno:textures"); }

    /** The line the last frame recorded for this entity. */
    String line(Object entity) {
        // The trailing space keeps one entity's string from matching another that it prefixes;
        // orElseThrow fails the test if the entity was not rendered.
        return client.frame.entities.stream().filter(l -> l.startsWith(entity + " ")).findFirst().orElseThrow();
    }

    String local() { return line(client.field_1724); }

    class_1309 spawn(String type) {
        // Uses the id returned by the two-argument spawn to fetch the entity from the world and
        // casts it to class_1309.
        return (class_1309) client.field_1687.method_8469(spawn(type, 2));
    }

    @Test
    void charmsTintOwnModelAndGlowLightsIt() {
        play("look third");
        class_1309 zombie = spawn("zombie");
        client.renderFrame();
        assertTrue(local().contains("tint FFFFFFFF flash none light F00000"), local());
        Modules.charms.enabled = true;
        client.renderFrame();
        // Charms change both the tint and the light of the own model, while the zombie keeps the
        // plain values.
        assertTrue(local().contains("tint FFA24BFF flash none light F000F0"), local());
        assertTrue(line(zombie).contains("tint FFFFFFFF flash none light F00000"), line(zombie));
        // Glow option 0 keeps the purple tint but brings the light back to F00000, so glow alone
        // sets the light.
        Modules.glow.optionIndex = 0;
        client.renderFrame();
        assertTrue(local().contains("tint FFA24BFF flash none light F00000"), local());
    }

    @Test
    void hitColourReplacesRedFlashOfHurtMobs() {
        class_1309 hurt = spawn("zombie"), calm = spawn("zombie");
        play("hurt " + hurt.method_5628() + " 2");
        client.renderFrame();
        assertTrue(line(hurt).contains("tint FFFFFFFF flash red"), line(hurt));
        Modules.hitColour.enabled = true;
        client.renderFrame();
        // Hit colour replaces the red flash with the purple tint, and the mob that was not hurt is
        // untouched.
        assertTrue(line(hurt).contains("tint FFA24BFF flash none"), line(hurt));
        assertTrue(line(calm).contains("tint FFFFFFFF flash none"), line(calm));
    }

    @Test
    void wingsDrawOnOwnBack() {
        play("look third");
        assertEquals(0, cosmetics());
        Modules.wings.enabled = true;
        // No render call is needed between enabling and counting.
        assertTrue(cosmetics() > 0);
    }

    @Test
    void knivesSwapOwnSwordsOnly() {
        class_1309 zombie = spawn("zombie");
        // The zombie holds the same sword, to show the swap is limited to the local player.
        zombie.setMainHand(new class_1799(class_2960.method_60655("minecraft", "diamond_sword")));
        play("give diamond_sword", "look third");
        client.renderFrame();
        assertEquals(0, client.frame.itemModels.stream().filter(s -> s.startsWith("priteno:")).count());
        Modules.knives.enabled = true;
        client.renderFrame();
        var me = client.field_1724;
        // Item models are recorded as the model id followed by the holder in parentheses.
        assertTrue(client.frame.itemModels.contains("priteno:butterfly_knife (held by " + me + ")"), client.frame.itemModels.toString());
        assertTrue(client.frame.itemModels.contains("minecraft:diamond_sword (held by " + zombie + ")"));
        play("give stick");
        client.renderFrame();
        // An item that is not a sword keeps its own model.
        assertTrue(client.frame.itemModels.contains("minecraft:stick (held by " + me + ")"));
        // The knife's files must resolve; missingAssets lists any that did not.
        assertTrue(client.missingAssets.stream().noneMatch(a -> a.contains("butterfly")), client.missingAssets.toString());
    }

    @Test
    void bitcoinAuraDrawsCoins() {
        assertEquals(0, drawn("coin_"));
        Modules.bitcoinAura.enabled = true;
        assertTrue(drawn("coin_btc") > 0);
    }

    @Test
    void ambienceSetsFogWetGroundTimeAndWeather() {
        client.renderFrame();
        assertArrayEquals(new float[] {0.62f, 0.75f, 1f}, new float[] {client.frame.fogColor.x, client.frame.fogColor.y, client.frame.fogColor.z}, 1e-4f);
        Modules.ambience.enabled = true; // defaults: Purple fog, Damp ground
        Modules.fogDistance.optionIndex = 1; // Thick
        Modules.time.optionIndex = 2; // Noon
        Modules.weather.optionIndex = 3; // Thunder
        // drawn() also renders the frame read through f below.
        assertTrue(drawn("method_76000[priteno:textures/misc/white.png]") > 0);
        var f = client.frame;
        assertEquals(0.4926f, f.fogColor.x, 1e-3f);
        assertEquals(0.2974f, f.fogColor.y, 1e-3f);
        assertEquals(0.8094f, f.fogColor.z, 1e-3f);
        // Thick: end min(192, 28); the environmental bounds are clamped down to it
        assertArrayEquals(new float[] {0, 28, 0, 28, 384, 768}, f.fogDistances, 1e-3f);
        // Noon forces time 6000, and Thunder sets rain and thunder both to 1.
        assertEquals(6000, f.timeOfDay);
        assertEquals(1f, f.rain);
        assertEquals(1f, f.thunder);
        play("tick 5");
        // Damp ground adds one particle per tick, split between two kinds: five in five ticks.
        assertEquals(5, client.particles.getOrDefault("field_11202", 0) + client.particles.getOrDefault("field_18306", 0));
        // Option 0 turns wet ground off, removing both its particles and its white-texture
        // method_76000 draws.
        Modules.wetGround.optionIndex = 0;
        client.particles.clear();
        play("tick 5");
        assertTrue(client.particles.isEmpty());
        assertEquals(0, drawn("method_76000"));
    }

    @Test
    void fogDistanceDefaultKeepsVanillaAndNonePushesFogOut() {
        Modules.ambience.enabled = true;
        client.renderFrame();
        assertArrayEquals(new float[] {256, 512, 172.8f, 192, 384, 768}, client.frame.fogDistances, 1e-3f);
        Modules.fogDistance.optionIndex = 3; // None: {192*4, 192*6}, environmental fog at MAX_VALUE
        client.renderFrame();
        // The last two values, 384 and 768, are the same as with the default option.
        assertArrayEquals(new float[] {Float.MAX_VALUE, Float.MAX_VALUE, 768, 1152, 384, 768}, client.frame.fogDistances, 1e-3f);
    }

    @Test
    void weatherAndTimeSentinelsLeaveVanillaElseForce() {
        // Set on the world before enabling, so vanilla values can be told apart from forced ones.
        client.field_1687.rain = 0.5f;
        client.field_1687.thunder = 0.25f;
        play("tick 7");
        Modules.ambience.enabled = true;
        client.renderFrame();
        // Weather and time option 0 leave rain 0.5, thunder 0.25 and time 7 as the world has them.
        assertEquals(0.5f, client.frame.rain);
        assertEquals(0.25f, client.frame.thunder);
        assertEquals(7, client.frame.timeOfDay);
        float[][] forced = {{0, 0}, {1, 0}, {1, 1}}; // Clear, Rain, Thunder
        for (int i = 0; i < 3; i++) {
            // Options 1 to 3 map to the rain and thunder pairs in forced[i].
            Modules.weather.optionIndex = i + 1;
            client.renderFrame();
            assertArrayEquals(forced[i], new float[] {client.frame.rain, client.frame.thunder});
        }
        Modules.time.optionIndex = 4; // Night
        client.renderFrame();
        // Night forces time 14500.
        assertEquals(14500, client.frame.timeOfDay);
    }

    @Test
    void skyboxReplacesVanillaSkyAndFallsBackToGalaxy() throws Exception {
        assertEquals(0, drawn("method_76028"));
        assertTrue(client.frame.vanillaSky);
        Modules.skybox.enabled = true;
        Modules.skybox.modeIndex = 5; // Galaxy
        int galaxy = drawn("method_76028[priteno:textures/misc/white.png]");
        assertTrue(galaxy > 0);
        assertFalse(client.frame.vanillaSky);
        assertNotEquals(0.62f, client.frame.fogColor.x, 1e-3f); // fog tinted to the sky
        Modules.skybox.modeIndex = 7; // Custom Image, no file
        // Custom Image with no file draws exactly as much as Galaxy, the fallback.
        assertEquals(galaxy, drawn("method_76028[priteno:textures/misc/white.png]"));
        Files.createDirectories(SKYBOX.getParent());
        // A blank 2x2 PNG is enough to be loaded as the image.
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", SKYBOX.toFile());
        Thread.sleep(3100); // the file is checked at most every 3 seconds
        assertTrue(drawn("method_76028[priteno:dynamic/skybox]") > 0);
        // Once loaded, nothing is drawn with the bundled textures, only the dynamic one.
        assertEquals(0, drawn("method_76028[priteno:textures"));
        assertTrue(client.events.contains("texture registered: priteno:dynamic/skybox"));
    }

    @Test
    void haloAndChinaHatDrawOnOwnHead() {
        play("look third");
        // Each hat is switched off again after its check, so the zero count at the loop's start
        // holds for the next one.
        for (var m : new com.priteno.carriage.Module[] {Modules.halo, Modules.chinaHat}) {
            assertEquals(0, cosmetics());
            m.enabled = true;
            assertTrue(cosmetics() > 0, m.name);
            m.enabled = false;
        }
    }

    @Test
    void capeDrawnAndOnlyOwnNormalCapeHidden() {
        play("look third");
        class_1309 other = spawn("player");
        client.renderFrame();
        assertTrue(local().contains("cape shown"));
        Modules.cape.enabled = true;
        assertTrue(cosmetics() > 0);
        // Only the local player's normal cape is hidden; the other player's stays shown.
        assertTrue(local().contains("cape hidden"), local());
        assertTrue(line(other).contains("cape shown"), line(other));
    }

    @Test
    void blockOutlineReplacesVanillaWithFill() {
        client.renderFrame();
        assertTrue(client.frame.vanillaOutline);
        assertFalse(client.frame.vertices.containsKey("lines"));
        Modules.blockOutline.enabled = true;
        assertEquals(24, drawn("lines"));
        assertFalse(client.frame.vanillaOutline);
        assertFalse(client.frame.vertices.containsKey("vanilla_outline"));
        assertTrue(client.frame.vertices.get("debug_filled_box") > 0);
        // Fill option 0 keeps the lines but drops the filled box.
        Modules.blockOutlineFill.optionIndex = 0;
        assertEquals(0, drawn("debug_filled_box"));
    }

    @Test
    void duoFlipsInFirstPersonAndIsHeldInThirdPerson() {
        play("give diamond_sword");
        Modules.duo.enabled = true;
        assertTrue(drawn("phone_screen") > 0);
        // In first person the phone is drawn and the sword is not shown in hand.
        assertEquals("empty", client.frame.firstPersonItem);
        play("key 67", "tick 10");
        // Each press of key 67 plays one sound, close first, then open, with ten ticks between
        // presses.
        assertEquals(List.of("priteno:duo_close"), client.sounds);
        play("key 67");
        assertEquals(List.of("priteno:duo_close", "priteno:duo_open"), client.sounds);
        assertTrue(client.missingAssets.stream().noneMatch(a -> a.contains("duo")), client.missingAssets.toString());
        play("look third");
        assertTrue(drawn("phone_screen") > 0);
        // In third person the player holds an empty arm and the right arm is posed at a fixed
        // rotation.
        assertTrue(local().contains("held empty arm field_3409"), local());
        assertTrue(local().contains("right_arm=shown scale 1.00 rot (-2.75, 0.15, 0.05)"), local());
        Modules.duo.enabled = false;
        assertEquals(0, drawn("phone_screen"));
        // With Duo off the sword is back, on arm field_3410.
        assertTrue(local().contains("held minecraft:diamond_sword arm field_3410"), local());
    }

    @Test
    void duoKeyOnlyInFirstPersonWithNoScreen() {
        Modules.duo.enabled = true;
        // Presses in third person and while a title screen is open are both ignored, so no sound
        // is played.
        play("look third", "key 67", "tick 10", "look first", "title", "key 67", "tick 10");
        assertTrue(client.sounds.isEmpty(), client.sounds.toString());
    }

    @Test
    void zoomEasesInByModeAndBackToExactlyNormal() {
        play("hold 90");
        // The zoom key is held while the module is off, and the fov stays 70.
        assertEquals(70f, client.renderFrame().fov); // module off: no zoom
        Modules.zoom.enabled = true;
        // Target fov per mode: 70 divided by 3, 5 and 10.
        float[] fov = {70f / 3, 70f / 5, 70f / 10};
        for (int mode = 0; mode < 3; mode++) {
            Modules.zoom.modeIndex = mode;
            float before = client.renderFrame().fov;
            // The first frame after a mode change is still above the target, so the fov moves
            // toward it over frames.
            assertTrue(before > fov[mode] + 0.1f, "eases, not jumps");
            for (int i = 0; i < 60; i++) client.renderFrame();
            // Sixty frames bring the fov within 0.01 of the target.
            assertEquals(fov[mode], client.frame.fov, 0.01f);
        }
        play("release 90");
        assertTrue(client.renderFrame().fov < 70f);
        for (int i = 0; i < 40; i++) client.renderFrame();
        // After release the fov climbs back and, 40 frames on, equals 70 exactly with no leftover
        // fraction.
        assertEquals(70f, client.frame.fov);
    }

    @Test
    void larpsDrawOnPlayerAndHideOrScaleParts() {
        play("look third");
        for (var m : new com.priteno.carriage.Module[] {Modules.korbloxLeg, Modules.fieryHorns, Modules.dominus,
                Modules.valkyrieHelm, Modules.dominoCrown, Modules.goldenCrown, Modules.clockworkHeadphones,
                Modules.superHappyFace, Modules.beautifulHair, Modules.sparkleFedora, Modules.icedWatch}) {
            m.enabled = true;
            // Each cosmetic on its own must draw with the mod's textures.
            assertTrue(cosmetics() > 0, m.name);
            m.enabled = false;
        }
        Modules.korbloxLeg.enabled = Modules.headless.enabled = Modules.bighead.enabled = true;
        client.renderFrame();
        // Headless hides the head and bighead scales it to 1.50; Korblox's default mode hides the
        // right leg.
        assertTrue(local().contains("head=hidden scale 1.50"), local());
        assertTrue(local().contains("right_leg=hidden") && local().contains("left_leg=shown"), local());
        Modules.korbloxLeg.modeIndex = 1; // Left Leg
        client.renderFrame();
        assertTrue(local().contains("right_leg=shown") && local().contains("left_leg=hidden"), local());
    }

    @Test
    void larpEveryoneDrawsOnOtherPlayers() {
        play("look third");
        class_1309 other = spawn("player");
        Modules.goldenCrown.enabled = Modules.headless.enabled = true;
        // Baseline count with cosmetics on the own player only.
        int ownOnly = cosmetics();
        assertTrue(line(other).contains("head=shown"), line(other));
        Modules.larpEveryone.enabled = true;
        // larpEveryone adds draws on the other player and applies headless to it too.
        assertTrue(cosmetics() > ownOnly);
        assertTrue(line(other).contains("head=hidden"), line(other));
    }

    @Test
    void exclusiveLarpsSwitchEachOtherOffOnlyWhenSwitchedOn() {
        Modules.fieryHorns.enabled = true;
        Modules.dominus.setEnabled(true);
        // setEnabled(true) on goldenCrown switches dominus off; fieryHorns, set by a direct field
        // write, stays on.
        Modules.goldenCrown.setEnabled(true);
        assertFalse(Modules.dominus.enabled);
        // toggle() applies the same rule and switches goldenCrown off.
        Modules.sparkleFedora.toggle();
        assertFalse(Modules.goldenCrown.enabled);
        assertTrue(Modules.fieryHorns.enabled); // not one of the exclusive five
        Modules.dominoCrown.enabled = true;
        Modules.sparkleFedora.setEnabled(false);
        // A direct field write skips the rule, and setEnabled(false) switches nothing else off, so
        // dominoCrown stays on.
        assertTrue(Modules.dominoCrown.enabled);
        assertFalse(Modules.dominus.enabled || Modules.goldenCrown.enabled || Modules.valkyrieHelm.enabled);
    }

    @Test
    void assetsTheJobsNameAllResolve() {
        // coins, phone, happy face, menu and title fonts, Duo sounds, knife model and the key's names
        Modules.bitcoinAura.enabled = Modules.duo.enabled = Modules.superHappyFace.enabled = Modules.knives.enabled = true;
        // The script touches each asset: third and first person frames, both Duo key presses,
        // title and other screens, a new world and key 344.
        play("give diamond_sword", "look third", "frame", "look first", "key 67", "tick 10", "frame", "key 67", "title",
                "screen", "world", "key 344", "tick", "screen");
        assertTrue(client.sounds.containsAll(java.util.List.of("priteno:duo_close", "priteno:duo_open")));
        // missingAssets must stay empty over the whole script.
        assertTrue(client.missingAssets.isEmpty(), client.missingAssets.toString());
    }
}
