/*
 * Stand-in for Minecraft's item model manager: reads a stack's item model id and resolves it as
 * the resource manager would (item definition, model, texture); a missing file is reported.
 */
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_10442 {
    public void method_65596(class_10444 renderState, class_1799 stack, class_11566 owner, int seed) {
        Object model = stack.method_58694(class_9331.ITEM_MODEL);
        renderState.model = model instanceof class_2960 id ? id : null;
        if (renderState.model == null) return;
        class_310 client = class_310.method_1551();
        client.frame.itemModels.add(renderState.model + " (held by " + owner.method_72393() + ")");
        // The game bakes item models at resource reload rather than per draw. This stub reads the
        // item definition, model and texture files from the classpath on each call, skips the
        // minecraft namespace and logs the first failure it meets.
        resolve(client, renderState.model);
    }

    private static void resolve(class_310 client, class_2960 id) {
        if (id.namespace().equals("minecraft")) return;
        try {
            JsonObject item = read(client, id.namespace(), "items/" + id.path() + ".json");
            if (item == null) return;
            String modelName = item.getAsJsonObject("model").get("model").getAsString();
            class_2960 modelId = parse(modelName);
            JsonObject model = read(client, modelId.namespace(), "models/" + modelId.path() + ".json");
            if (model == null || !model.has("textures")) return;
            for (var texture : model.getAsJsonObject("textures").entrySet()) {
                class_2960 textureId = parse(texture.getValue().getAsString());
                if (textureId.namespace().equals("minecraft")) continue;
                try (InputStream in = client.requireAsset(textureId.namespace(), "textures/" + textureId.path() + ".png")) {
                    // opened only to check that it is there
                }
            }
        } catch (Exception e) {
            client.log("missing asset: item model " + id + " unreadable: " + e);
        }
    }

    private static JsonObject read(class_310 client, String namespace, String path) throws java.io.IOException {
        try (InputStream in = client.requireAsset(namespace, path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static class_2960 parse(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", name) : new class_2960(name.substring(0, colon), name.substring(colon + 1));
    }
}
