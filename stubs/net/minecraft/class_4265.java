// Stand-in for Minecraft's ElementListWidget (intermediary class_4265), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A list of rows, each laid out and drawn by its entry, one row every itemHeight pixels from top. */
public abstract class class_4265<E extends class_4265.class_4266<E>> implements class_364, class_6379 {
    protected final class_310 field_22740;
    protected int field_22742;
    private final int top;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();

    /**
     * Ignores height and bottom, so rows never scroll or clip.
     */
    public class_4265(class_310 client, int width, int height, int top, int bottom, int itemHeight) {
        this.field_22740 = client;
        this.field_22742 = width;
        this.top = top;
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
    }

    public List<E> children() {
        return entries;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return field_22742 / 2 + 124;
    }

    public class_364 method_25399() {
        return method_25336();
    }

    /** The focused entry: none, since this stand-in has no mouse focus. */
    public E method_25336() {
        return null;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int x = field_22742 / 2 - method_25322() / 2 + 2;
        // Hovered is always false; the game passes true under the mouse.
        for (int i = 0; i < entries.size(); i++)
            entries.get(i).method_25343(context, i, top + 4 + i * itemHeight, x, method_25322(), itemHeight - 4,
                    mouseX, mouseY, false, delta);
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();
    }
}
