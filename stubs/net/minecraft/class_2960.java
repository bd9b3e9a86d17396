// Stand-in for Minecraft's Identifier (intermediary class_2960), not the game: only what the mod and the stand-in host call.
package net.minecraft;

public record class_2960(String path) {
    @Override
    public String toString() {
        return "minecraft:" + path;
    }
}
