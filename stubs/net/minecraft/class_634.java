// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The connection to the server; it keeps the commands it would send. */
public class class_634 {
    public final List<String> sentCommands = new ArrayList<>();

    public void method_45731(String command) {
        sentCommands.add(command);
    }
}
