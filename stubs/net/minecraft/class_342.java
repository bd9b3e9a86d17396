// Stand-in for Minecraft's TextFieldWidget (intermediary class_342), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.function.Consumer;

/** A one-line text field; its text is drawn in the editable colour. */
public class class_342 extends class_339 {
    private String text = "";
    private Consumer<String> changedListener;
    private int editableColor = 0xE0E0E0;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, message);
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** Sets the text, as typing does, and tells the listener. */
    public void method_1852(String text) {
        // No 32-character cap here; the game's field cuts text to its maximum length.
        this.text = text;
        if (changedListener != null)
            changedListener.accept(text);
    }

    /** A typed character goes at the end of the text. */
    @Override
    public boolean method_25400(char chr, int modifiers) {
        method_1852(text + chr);
        return true;
    }

    public String method_1882() {
        return text;
    }

    public void method_1868(int color) {
        this.editableColor = color;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51433(class_310.method_1551().field_1772, text, x, y, editableColor, true);
    }
}
