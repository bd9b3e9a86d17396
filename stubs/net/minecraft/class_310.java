// Stand-in for Minecraft's MinecraftClient (intermediary class_310), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** The client: its player and world (null until one is joined), options, window and open screen. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The open screen, or null while playing. */
    public class_437 currentScreen;
    private final class_1041 window = new class_1041();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Opens the screen, laid out at the window's size, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        // Null just closes here; Minecraft shows the title screen with no world.
        currentScreen = screen;
        if (screen != null)
            screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Runs the task on the client thread, which is this one. */
    public void execute(Runnable task) {
        task.run();
    }
}
