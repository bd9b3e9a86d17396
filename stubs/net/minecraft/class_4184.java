// Stand-in for Minecraft's Camera (intermediary class_4184), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import org.joml.Quaternionf;

/** Where the camera stands and how it is turned. */
public record class_4184(class_243 method_19326, Quaternionf method_23767) {
}
