// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** The registries that command arguments may look up; the mod's arguments need none. */
public class class_7157 {
}
