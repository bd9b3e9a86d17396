// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

/** Hands out one recording buffer a layer, and keeps the text labels drawn in the world. */
public class class_4597 {
    public record Label(String text, Vector3f position, int color) {
    }

    public final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();
    public final List<Label> labels = new ArrayList<>();

    public class_4588 getBuffer(class_1921 layer) {
        return buffers.computeIfAbsent(layer, l -> new class_4588());
    }
}
