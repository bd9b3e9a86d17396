// Stand-in for Minecraft's KeyBinding (intermediary class_304), not the game: only what the mod and the stand-in host call.
package net.minecraft;

/** A key binding that counts its presses until the mod reads them. */
public class class_304 {
    private final int key;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int key, String category) {
        // Name, type and category are ignored here; Minecraft keeps them.
        this.key = key;
    }

    /** Whether a press is waiting, taking it if so. */
    public boolean method_1436() {
        if (timesPressed == 0)
            return false;
        timesPressed--;
        return true;
    }

    public int getKey() {
        return key;
    }

    public void press() {
        timesPressed++;
    }
}
