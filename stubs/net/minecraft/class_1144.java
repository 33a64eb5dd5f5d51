/*
 * Stand-in for Minecraft's sound manager: records each sound played. A sound of the mod's own
 * namespace is looked up in its sounds.json and sound file, and a missing one is reported.
 */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_1144 {
    public void method_4873(class_1113 sound) { play(sound.sound().id()); }

    void play(class_2960 id) {
        class_310 client = class_310.method_1551();
        client.sounds.add(id.toString());
        if (id.namespace().equals("minecraft")) return;
        String json = "assets/" + id.namespace() + "/sounds.json";
        try (InputStream in = client.requireAsset(id.namespace(), "sounds.json")) {
            if (in == null) return;
            JsonObject events = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!events.has(id.path())) {
                client.log("missing asset: sound event " + id + " in " + json);
                return;
            }
            for (var s : events.getAsJsonObject(id.path()).getAsJsonArray("sounds")) {
                String name = s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString();
                class_2960 file = name.contains(":") ? new class_2960(name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1))
                        : new class_2960("minecraft", name);
                try (InputStream ogg = client.requireAsset(file.namespace(), "sounds/" + file.path() + ".ogg")) {
                    // opened only to check that it is there
                }
            }
        } catch (Exception e) {
            client.log("missing asset: " + json + " unreadable: " + e);
        }
    }
}
