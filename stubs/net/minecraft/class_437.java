// Stand-in for Minecraft's Screen (intermediary class_437), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Lays the screen out at this size, building its widgets anew. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        return method_25429(widget);
    }

    /** Every element that input can reach, in the order added. */
    public List<class_364> children() {
        return children;
    }

    /** The element that keys and typed characters go to, as a click sets it. */
    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        drawables.forEach(w -> w.method_25394(context, mouseX, mouseY, delta));
    }

    public void method_25420(class_332 context) {
        // A flat fill; the game's in-world background is a gradient.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** A key press on the open screen; this one takes none. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The game's screen closes on Escape and passes other keys to the focused element.
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
