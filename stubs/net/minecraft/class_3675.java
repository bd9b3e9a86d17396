// Stand-in for Minecraft's InputUtil (intermediary class_3675), not the game: only what the mod and the stand-in host call.
package net.minecraft;

public final class class_3675 {
    /**
     * Only the keyboard type; the game's enum also has scan-code and mouse types.
     */
    public enum class_307 {
        /** A keyboard key, by its GLFW code. */
        field_1668
    }
}
