// Stand-in for Minecraft's Formatting (intermediary class_124), not the game: only what the mod and the stand-in host call.
package net.minecraft;

public enum class_124 {
    /** Green. */
    field_1060,
    /** Red. */
    field_1061,
    /** Bold. */
    field_1067
}
