// Stand-in for Minecraft's GameOptions (intermediary class_315), not the game: only what the mod and the stand-in host call.
package net.minecraft;

public class class_315 {
    /** The HUD is hidden (F1). */
    public boolean field_1842;
}
