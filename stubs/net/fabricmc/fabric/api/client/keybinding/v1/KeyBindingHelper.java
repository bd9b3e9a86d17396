// Stand-in for Fabric API, not the library: only what the mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

/** Keeps the registered bindings so that a key press reaches them. */
public final class KeyBindingHelper {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 binding) {
        // Repeats are kept here; Fabric API throws on a repeated binding.
        BINDINGS.add(binding);
        return binding;
    }

    /** A press of the GLFW key, counted by every binding on it until the mod reads it. */
    public static void press(int key) {
        BINDINGS.stream().filter(b -> b.getKey() == key).forEach(class_304::press);
    }

    /** Drops every binding, as a game restart does. */
    public static void clear() {
        BINDINGS.clear();
    }
}
