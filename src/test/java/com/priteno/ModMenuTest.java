/*
 * Exercises the mod menu through rendered frames: helpers find drawn texts by exact string and
 * click two pixels inside them, so layout positions are part of what is checked. The tests cover
 * opening with Right Shift, toggling with save, expanding rows to cycle modes and settings,
 * binding and clearing keys, toggle hooks, and paging through every category. They also check that
 * an open request is dropped when another screen is already up.
 */
package com.priteno;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priteno.carriage.Category;
import com.priteno.carriage.MenuScreen;
import com.priteno.carriage.ModMenuScreen;
import com.priteno.carriage.Module;
import com.priteno.carriage.Modules;

import net.minecraft.class_332;

class ModMenuTest extends GameTest {

    void open() {
        // The press is only acted on at the tick, so the tick is run here and every test starts
        // inside the menu.
        client.pressKey(344);
        client.tick();
        assertInstanceOf(ModMenuScreen.class, client.field_1755);
    }

    class_332.Text find(String text) {
        // Renders a new frame and returns the first text equal to the string, or null; callers
        // rely on null to assert that something is not drawn.
        for (class_332.Text t : client.renderFrame().screen.texts) if (t.text().equals(text)) return t;
        return null;
    }

    void click(String text, int button) {
        class_332.Text t = find(text);
        // Fails with the text in the message when it is not drawn, rather than clicking an empty
        // spot.
        assertNotNull(t, text);
        client.field_1755.mouseClicked(t.x() + 2, t.y() + 2, button);
    }

    /** The ON/OFF label drawn on a module's row. */
    String state(String name) {
        // The ON/OFF label is drawn 3 pixels below the row name's y and is searched in the frame
        // that find just rendered; this returns null when the row has no such label.
        int y = find(name).y() + 3;
        for (class_332.Text t : client.frame.screen.texts)
            if (t.y() == y && (t.text().equals("ON") || t.text().equals("OFF"))) return t.text();
        return null;
    }

    JsonObject saved(String module) throws Exception {
        // Reads the module's object from the file on disk, or null when the module has no entry.
        return JsonParser.parseString(Files.readString(configFile())).getAsJsonObject().getAsJsonObject(module);
    }

    @Test // Right Shift opens it: title, tabs, rows with states; a left click toggles and saves
    void menuOpensAndClickTogglesSaved() throws Exception {
        open();
        // Exact layout: title at 20,15 in opaque white, tabs at y 17 with x 111, 171, 213 and 267,
        // and the first row, Kill Effects, at 32,40.
        assertEquals(new class_332.Text("priteno.", 20, 15, 0xFFFFFFFF), find("priteno."));
        String[] tabs = {"Visuals", "Larp", "Emotes", "HVH"};
        int[] tabX = {111, 171, 213, 267};
        for (int i = 0; i < 4; i++) assertEquals(List.of(tabX[i], 17), List.of(find(tabs[i]).x(), find(tabs[i]).y()));
        class_332.Text row = find("Kill Effects");
        assertEquals(List.of(32, 40), List.of(row.x(), row.y()));
        assertEquals("OFF", state("Kill Effects"));
        assertNotNull(find(Modules.killEffects.description));
        click("Kill Effects", 0);
        assertTrue(Modules.killEffects.enabled);
        assertEquals("ON", state("Kill Effects"));
        assertTrue(saved("Kill Effects").get("enabled").getAsBoolean());
        click("Kill Effects", 0);
        assertFalse(Modules.killEffects.enabled);
        assertFalse(saved("Kill Effects").get("enabled").getAsBoolean());
    }

    @Test // right click expands (scrolling to show the part); mode and option cycle +1, saved; collapse hides them
    void modeAndSettingCycleSaved() throws Exception {
        open();
        // Expanding Ambience shows Weather and Key lines with no Mode line, and ▾ marks the open
        // row. For Charms, the mode advances by one and the file stores the new index. Glow goes
        // from On to Off and back, saved as 1, all without enabling Charms.
        click("Ambience", 1);
        assertNotNull(find("Ambience"));
        assertNotNull(find("Weather: Default"));
        assertNotNull(find("Key: None"));
        assertTrue(client.frame.screen.textsContaining("Mode:").isEmpty());
        assertNotNull(find("▾"));
        click("Ambience", 1);
        click("Charms", 1);
        int mode = Modules.charms.modeIndex;
        click("Mode: " + Modules.charms.getCurrentMode(), 0);
        assertEquals(mode + 1, Modules.charms.modeIndex);
        assertEquals(mode + 1, saved("Charms").get("mode").getAsInt());
        assertNotNull(find("Mode: " + Modules.charms.modes[mode + 1]));
        click("Glow: On", 0);
        assertEquals("Off", Modules.glow.getCurrentOption());
        assertNotNull(find("Glow: Off"));
        click("Glow: Off", 0);
        assertEquals(1, saved("Charms").getAsJsonObject("settings").get("Glow").getAsInt());
        assertFalse(Modules.charms.enabled);
        click("Charms", 1);
        assertNull(find("Glow: On"));
        assertNull(find("Key: None"));
    }

    @Test // Key line listens; next key binds (keyName label), Escape clears without closing; then Escape closes
    void keyBindAndClearThroughMenu() throws Exception {
        open();
        click("Wings", 1);
        // While the Key line listens, pressing 71 binds Wings instead of toggling Maybach Sit,
        // whose own key is 71.
        click("Key: None", 0);
        assertNotNull(find("Key: ..."));
        client.pressKey(71);
        assertEquals(71, Modules.wings.keyCode);
        assertNotNull(find("Key: G"));
        assertEquals(71, saved("Wings").get("key").getAsInt());
        assertFalse(Modules.maybachSit.enabled);
        click("Key: G", 0);
        // A click away from the Key line ends listening with the binding unchanged; a later Escape
        // while listening sets -1 and keeps the menu open, and a second Escape closes it.
        client.field_1755.mouseClicked(1, 1, 0);
        assertNotNull(find("Key: G"));
        click("Key: G", 0);
        client.pressKey(256);
        assertInstanceOf(ModMenuScreen.class, client.field_1755);
        assertEquals(-1, Modules.wings.keyCode);
        assertEquals(-1, saved("Wings").get("key").getAsInt());
        assertNotNull(find("Key: None"));
        client.pressKey(256);
        assertNull(client.field_1755);
    }

    @Test // toggles run the module's hook: exclusive larps, the car with Maybach Sit
    void toggleHookRunsThroughMenu() {
        open();
        // Enabling Golden Crown after Dominus switches Dominus off, because these larp modules
        // exclude each other; Maybach Sit's toggle starts and ends the car.
        click("Larp", 0);
        click("Dominus", 0);
        click("Golden Crown", 0);
        assertTrue(Modules.goldenCrown.enabled);
        assertFalse(Modules.dominus.enabled);
        assertEquals("OFF", state("Dominus"));
        click("Emotes", 0);
        click("Maybach Sit", 0);
        assertFalse(client.field_1690.method_31044().method_31034());
        assertTrue(client.renderFrame().vertices.getOrDefault(WHITE, 0) > 1000);
        click("Maybach Sit", 0);
        assertTrue(client.field_1690.method_31044().method_31034());
        assertFalse(client.renderFrame().vertices.containsKey(WHITE));
    }

    @Test // tabs and ▲/▼ pages reach every module, in registry order; arrows only where there is somewhere to go
    void everyModuleReachable() {
        open();
        // Rows are texts at x 32 whose y is 40 plus a multiple of 20. Each category opens on its
        // first page with no ▲, and ▼ is clicked until it disappears, capped at 10 pages. Visuals
        // needs two page-downs, and two ▲ clicks bring Kill Effects back to y 40. Names must equal
        // the registry in order, so each module appears exactly once.
        List<String> seen = new ArrayList<>();
        for (Category c : Category.values()) {
            click(c.displayName, 0);
            assertNull(find("▲"));
            int downs = 0;
            do {
                for (class_332.Text t : client.renderFrame().screen.texts)
                    if (t.x() == 32 && (t.y() - 40) % 20 == 0) seen.add(t.text());
                if (find("▼") == null) break;
                click("▼", 0);
                assertNotNull(find("▲"));
            } while (++downs < 10);
            if (c == Category.VISUALS) {
                assertEquals(2, downs);
                click("▲", 0);
                click("▲", 0);
                assertNull(find("▲"));
                assertEquals(40, find("Kill Effects").y());
            }
        }
        assertEquals(Modules.registry.stream().map((Module m) -> m.name).toList(), seen);
    }

    @Test // a Right Shift press met by another open screen at the tick is dropped, not kept for later
    void notOpenedOverAnotherScreen() {
        // The press is queued before the title screen opens, so at the tick another screen is up
        // and the title stays. After it is closed and another tick runs, nothing opens, which
        // shows the press was discarded.
        client.pressKey(344);
        play("title");
        client.tick();
        assertEquals(MenuScreen.class, client.field_1755.getClass());
        client.method_1507(null);
        client.tick();
        assertNull(client.field_1755);
    }
}
