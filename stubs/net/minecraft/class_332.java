// Stand-in for Minecraft's DrawContext (intermediary class_332), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Records what a frame draws: texts with their place and colour, and filled boxes. */
public class class_332 {
    public record Drawn(String text, int x, int y, int color) {
    }

    public final List<Drawn> texts = new ArrayList<>();
    /** Each box as x1, y1, x2, y2, colour. */
    public final List<int[]> fills = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Corners are recorded as given; Minecraft orders each pair before filling.
        fills.add(new int[] { x1, y1, x2, y2, color });
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Drawn(text, x, y, color));
        return x + font.width(text);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_51439(font, text, x, y, color, true);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_27535(font, text, centerX - font.method_27525(text) / 2, y, color);
    }
}
