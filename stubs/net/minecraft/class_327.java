// Stand-in for Minecraft's TextRenderer (intermediary class_327), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Measures text at 6 pixels a character, § codes left out, and draws labels into the world buffers. */
public class class_327 {
    public final int field_1712 = 9;

    public int method_27525(class_2561 text) {
        return width(text.getString());
    }

    public int width(String text) {
        String visible = text.replaceAll("§.", "");
        // Every character is 6 wide here; Minecraft's glyph widths vary.
        return visible.codePointCount(0, visible.length()) * 6;
    }

    /** Draws the text at x, y of the matrix, recorded as a label at that place. */
    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 consumers, class_6415 layerType, int backgroundColor, int light) {
        consumers.labels.add(new class_4597.Label(text.getString(), matrix.transformPosition(x, y, 0, new Vector3f()), color));
        return (int) x + method_27525(text);
    }

    public enum class_6415 {
        /** Drawn in the world like other geometry. */
        field_33994
    }
}
