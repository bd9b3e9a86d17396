// Stand-in for Minecraft's Selectable (intermediary class_6379), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** An element that can be selected and narrated. */
public interface class_6379 {
}
