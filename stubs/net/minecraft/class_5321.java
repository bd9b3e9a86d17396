// Stand-in for Minecraft's RegistryKey (intermediary class_5321), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** A dimension's key: two keys with the same id are equal. */
public record class_5321<T>(class_2960 id) {
    public class_2960 method_29177() {
        return id;
    }
}
