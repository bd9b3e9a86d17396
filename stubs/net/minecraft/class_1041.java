// Stand-in for Minecraft's Window (intermediary class_1041), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** The game window, at a fixed GUI-scaled size. */
public class class_1041 {
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
