/*
 * Gathers cosmetic geometry in BoxRenderer.BufferedVertexConsumer buffers: one untextured base
 * layer plus one buffer per texture in each of two groups. Callers fetch buffers while building,
 * prepare draws all of them with an allocator, and render replays the non-empty ones under the
 * matching render type. Insertion-ordered maps keep the texture order the same in both passes.
 */
package com.priteno.carriage;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_11659;
import net.minecraft.class_12249;
import net.minecraft.class_2960;
import net.minecraft.class_4597;

public final class CosmeticTextures {
    public final BoxRenderer.BufferedVertexConsumer baseLayer = new BoxRenderer.BufferedVertexConsumer();
    private final Map<class_2960, BoxRenderer.BufferedVertexConsumer> primaryLayers = new LinkedHashMap<>();
    private final Map<class_2960, BoxRenderer.BufferedVertexConsumer> secondaryLayers = new LinkedHashMap<>();

    public BoxRenderer.BufferedVertexConsumer getPrimaryLayer(class_2960 texture) {
        // The buffer is created on the first request and returned again afterwards, so all shapes
        // using one texture share a buffer.
        return primaryLayers.computeIfAbsent(texture, key -> new BoxRenderer.BufferedVertexConsumer());
    }

    public BoxRenderer.BufferedVertexConsumer getSecondaryLayer(class_2960 texture) {
        return secondaryLayers.computeIfAbsent(texture, key -> new BoxRenderer.BufferedVertexConsumer());
    }

    /**
     * Draws every buffer, empty ones included, starting with the base; primary and secondary
     * buffers use different class_12249 render type factories.
     */
    public void prepare(class_11659 allocator) {
        baseLayer.draw(allocator, BoxRenderer.whiteRenderType());
        primaryLayers.forEach((texture, buffer) -> buffer.draw(allocator, class_12249.method_75994(texture)));
        secondaryLayers.forEach((texture, buffer) -> buffer.draw(allocator, class_12249.method_76000(texture)));
    }

    public void render(class_4597 consumers) {
        if (!baseLayer.isEmpty()) {
            baseLayer.replayTo(consumers.method_73477(BoxRenderer.whiteRenderType()));
        }
        primaryLayers.forEach((texture, buffer) -> {
            if (!buffer.isEmpty()) {
                buffer.replayTo(consumers.method_73477(class_12249.method_75994(texture)));
            }
        });
        secondaryLayers.forEach((texture, buffer) -> {
            if (!buffer.isEmpty()) {
                buffer.replayTo(consumers.method_73477(class_12249.method_76000(texture)));
            }
        });
    }

    public static class_2960 textureLocation(String file) {
        return class_2960.method_60655("priteno", "textures/fx/" + file + ".png");
    }
}
