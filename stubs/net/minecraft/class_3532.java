// Stand-in for Minecraft's MathHelper (intermediary class_3532), not the game: only what the mod and the stand-in host call.
package net.minecraft;

public final class class_3532 {
    /** Wraps an angle in degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0f;
        if (wrapped >= 180.0f)
            wrapped -= 360.0f;
        if (wrapped < -180.0f)
            wrapped += 360.0f;
        return wrapped;
    }
}
