// Stand-in for Minecraft's ClientWorld (intermediary class_638), not the game: only what the mod and the stand-in host call.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(key);
    }
}
