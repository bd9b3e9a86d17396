// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746), not the game: only what the mod and the stand-in host call.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** The local player: where it stands, where it looks, its health, and what it was told. */
public class class_746 {
    public double x, y, z;
    public float yaw;
    public float health = 20.0f;
    public boolean dead;
    public final class_634 field_3944 = new class_634();
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> overlay = new ArrayList<>();

    public class_746(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_6032() {
        return health;
    }

    public boolean method_29504() {
        return dead;
    }

    /** Shows a message in the chat, or above the hotbar when overlay is true. */
    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? this.overlay : chat).add(message);
    }
}
