// Stand-in for Fabric API, not the library: only what the mod calls.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_638;

/** The client player typing a command: feedback goes to its chat, its world is the client's. */
public class FabricClientCommandSource {
    public void sendFeedback(class_2561 message) {
        // This fails with no player, unlike Fabric API, which adds feedback to the chat HUD.
        class_310.method_1551().field_1724.method_7353(message, false);
    }

    public class_638 getWorld() {
        return class_310.method_1551().field_1687;
    }
}
