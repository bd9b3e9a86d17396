// Stand-in for Minecraft's ClickableWidget (intermediary class_339), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** A widget with a place, a message and an active flag. */
public abstract class class_339 implements class_364, class_6379 {
    public boolean field_22763 = true;
    protected int x;
    protected int y;
    private class_2561 message;

    /**
     * Takes no width or height, unlike the game's constructor.
     */
    protected class_339(int x, int y, class_2561 message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51439(class_310.method_1551().field_1772, message, x, y, field_22763 ? 0xFFFFFF : 0xA0A0A0, true);
    }
}
