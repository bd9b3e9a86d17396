// Stand-in for Minecraft's ClickEvent (intermediary class_2558), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** What clicking a piece of chat text does: RUN_COMMAND sends the value as a typed command. */
public record class_2558(class_2559 action, String value) {
    public enum class_2559 {
        /** RUN_COMMAND. */
        field_11750
    }
}
