// Stand-in for Minecraft's Element (intermediary class_364), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** Something on a screen that input can reach. */
public interface class_364 {
    /** A typed character; an element that takes none answers false. */
    default boolean method_25400(char chr, int modifiers) {
        return false;
    }
}
